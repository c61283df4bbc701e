/*
 * Loads native ads from the ad config and hands them to screens, hiding the view whenever ads or
 * the placement are off or nothing loads. A native is kept first under its ad unit key when
 * preloaded, moves to its placement key when a placement load takes it, and is also kept under a
 * screen name once a load-and-show path shows it. showIn and the collapsible path count shows and
 * clicks per placement in listNativeCTR. removeNativeLoaded, destroyNative and removeNativeForAll
 * destroy what these maps hold, so an entry must be removed before the native it holds is
 * destroyed elsewhere.
 */
package com.norribex.admodule.manager

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.norribex.admodule.ads.admob.AdmobNativeAdManager
import com.norribex.admodule.ads.adx.AdxNativeAdManager
import com.norribex.admodule.ads.applovin.ApplovinNativeAdManager
import com.norribex.admodule.data.AdUnitItem
import com.norribex.admodule.ext.CallbackHolder
import com.norribex.admodule.ext.gone
import com.norribex.admodule.ext.visible
import com.norribex.admodule.inter.NativeAdCallback
import com.norribex.admodule.inter.NativeAdShowCallback
import com.norribex.admodule.view.CemNativeAdView
import com.norribex.admodule.view.PopUpWindowNativeCollapsible

/**
 * Loads native ads for placements (through the placement's ad unit key in the config), keeps them
 * by key and by screen, shows them in CustomNativeViews or in a collapsible popup, and releases
 * them.
 */
class CemNativeManager private constructor() {
    /** Loaded natives: by unit key for preloads, by placement key for placement loads. */
    val listNativeData = HashMap<String, CemNativeAdView>()

    /** Shows and clicks per placement: [shows, clicks]. */
    val listNativeCTR = HashMap<String, IntArray>()

    /** The native on each screen, by screen name. */
    val listNativeManager = HashMap<String, CemNativeAdView>()

    /**
     * At most one collapsible popup per screen name; a new one dismisses the previous one first.
     */
    private val popups = HashMap<String, PopUpWindowNativeCollapsible>()

    /**
     * Takes the first item listed for the unit key; a null key, missing config or empty list gives
     * null.
     */
    private fun unitOf(unitKey: String?, configManager: ConfigManager): AdUnitItem? =
        unitKey?.let { configManager.adManagement?.getAdUnitList()?.get(it)?.firstOrNull() }

    /**
     * Null when the placement is unknown or has no ad unit key.
     */
    private fun unitKeyOf(placementKey: String, configManager: ConfigManager): String? =
        configManager.adManagement?.getPlacementList()?.get(placementKey)?.adUnitKey

    /**
     * Both the global switch and the placement's own flag must be on; a missing config counts as
     * off.
     */
    private fun isEnabled(placementKey: String, configManager: ConfigManager) =
        configManager.isEnable() && configManager.adManagement?.isEnabledPlacement(placementKey) == true

    /**
     * The mediation name is matched case-insensitively, so "AdX" picks the Adx manager, while a
     * null or any other name falls back to AdMob.
     */
    private fun newNative(unit: AdUnitItem): CemNativeAdView = when (unit.mediation?.lowercase()) {
        "adx" -> AdxNativeAdManager.newInstance(unit.adUnitId)
        "applovin" -> ApplovinNativeAdManager.newInstance(unit.adUnitId)
        else -> AdmobNativeAdManager.newInstance(unit.adUnitId)
    }

    /** Preloads the native of an ad unit key, kept under that key. */
    fun loadNativeManagerByUnitsInterface(
        context: Context, unitKey: String, configManager: ConfigManager, callback: NativeAdCallback?
    ) {
        // Only the global switch is checked, since a preload belongs to a unit key and not to a
        // placement.
        val unit = unitOf(unitKey, configManager)
        if (!configManager.isEnable() || unit == null) {
            callback?.onNativeFailed("No native ad unit for $unitKey")
            return
        }
        newNative(unit).loadNative(context, object : NativeAdCallback {
            override fun onNativeLoaded(cemNativeAdView: CemNativeAdView) {
                // Stored under the unit key, replacing any native already there, so a later
                // placement load can take it.
                listNativeData[unitKey] = cemNativeAdView
                callback?.onNativeLoaded(cemNativeAdView)
            }

            override fun onNativeFailed(errorCode: String) {
                callback?.onNativeFailed(errorCode)
            }
        })
    }

    /**
     * Loads the placement's native: a preloaded one of its unit key is taken first, else a new one
     * is requested. Disabled ads or placements fail at once.
     */
    fun loadNativeManagerByPlacement(
        context: Context, placementKey: String, configManager: ConfigManager, callback: NativeAdCallback?
    ) {
        // Disabled ads fail before any lookup, so a preloaded native is not consumed for a
        // placement that is off.
        if (!isEnabled(placementKey, configManager)) {
            callback?.onNativeFailed("Ads are disabled for $placementKey")
            return
        }
        val unitKey = unitKeyOf(placementKey, configManager)
        // Example: placement "home" with unit key "native_main" takes the loaded native stored
        // under "native_main"; a native that is not loaded is ignored and a new one is requested.
        val preloaded = unitKey?.let { listNativeData[it] }?.takeIf { it.isLoaded() }
        if (preloaded != null) {
            // Moving the native from the unit key to the placement key means a second placement
            // with the same unit key cannot show the same view.
            listNativeData.remove(unitKey)
            listNativeData[placementKey] = preloaded
            callback?.onNativeLoaded(preloaded)
            return
        }
        val unit = unitOf(unitKey, configManager)
        if (unit == null) {
            callback?.onNativeFailed("No native ad unit for $placementKey")
            return
        }
        newNative(unit).loadNative(context, object : NativeAdCallback {
            override fun onNativeLoaded(cemNativeAdView: CemNativeAdView) {
                // put returns the placement's earlier native; it is destroyed unless it is the
                // very instance just loaded, which would otherwise be destroyed before it is
                // shown.
                listNativeData.put(placementKey, cemNativeAdView)?.takeIf { it !== cemNativeAdView }?.destroyNative()
                callback?.onNativeLoaded(cemNativeAdView)
            }

            override fun onNativeFailed(errorCode: String) {
                callback?.onNativeFailed(errorCode)
            }
        })
    }

    /**
     * True for a loaded native under the placement key or a loaded preload under its unit key,
     * without checking whether the placement is enabled.
     */
    fun isNativeLoadedByPlacement(placementKey: String, configManager: ConfigManager) =
        listNativeData[placementKey]?.isLoaded() == true || getNativeBackUpByPlacement(placementKey, configManager) != null

    /** A preloaded native of the placement's unit key, if there is one. */
    fun getNativeBackUpByPlacement(placementKey: String, configManager: ConfigManager): CemNativeAdView? =
        unitKeyOf(placementKey, configManager)?.let { listNativeData[it] }?.takeIf { it.isLoaded() }

    /**
     * Each entry is [shows, clicks]: two shows and one click leave [2, 1]; the array is created on
     * first use.
     */
    fun updateRateNative(placementKey: String, isClick: Boolean) {
        val rate = listNativeCTR.getOrPut(placementKey) { IntArray(2) }
        if (isClick) rate[1]++ else rate[0]++
    }

    /** The close button's size in dp: the placement's own, else 24. */
    fun getSizeClose(placementKey: String, configManager: ConfigManager, cemNativeAdView: CemNativeAdView): Int =
        configManager.adManagement?.getPlacementList()?.get(placementKey)?.nativeConfig?.sizeClose ?: DEFAULT_SIZE_CLOSE

    /**
     * The show is counted before the ad fills the view, so a show that then fails still counts;
     * the view is made visible first and hidden again only on failure.
     */
    private fun showIn(
        placementKey: String, view: CustomNativeView, ad: CemNativeAdView, callback: NativeAdShowCallback?
    ) {
        updateRateNative(placementKey, false)
        view.visible()
        ad.showNative(view, object : NativeAdShowCallback {
            override fun onNativeClick() {
                updateRateNative(placementKey, true)
                callback?.onNativeClick()
            }

            override fun onNativeClose() {
                callback?.onNativeClose()
            }

            override fun onNativeOpen() {
                callback?.onNativeOpen()
            }

            override fun onNativeFailed(message: String) {
                view.gone()
                callback?.onNativeFailed(message)
            }
        })
    }

    /**
     * Only a native already moved to the placement key is shown; with none, or with the placement
     * off, the view is hidden and no load starts.
     */
    fun showNativeByPlacement(placementKey: String, customNativeView: CustomNativeView, configManager: ConfigManager) {
        val ad = listNativeData[placementKey]?.takeIf { it.isLoaded() && isEnabled(placementKey, configManager) }
        if (ad == null) customNativeView.gone() else showIn(placementKey, customNativeView, ad, null)
    }

    fun showNativeByPlacementBackUp(
        placementKey: String, context: Context, customNativeView: CustomNativeView, configManager: ConfigManager
    ) {
        // A preload shown here stays under its unit key, so it is not moved to the placement key
        // as a placement load would.
        val backup = getNativeBackUpByPlacement(placementKey, configManager)
        if (backup != null && isEnabled(placementKey, configManager)) {
            showIn(placementKey, customNativeView, backup, null)
        } else {
            // The placement key doubles as the screen name, so this native is released by
            // removeNativeLoaded(placementKey).
            loadAndShowNativeByPlacement(context, customNativeView, placementKey, placementKey, configManager)
        }
    }

    /** Loads the placement's native and shows it in the view; the view is hidden when there is none. */
    fun loadAndShowNativeByPlacement(
        context: Context, customNativeView: CustomNativeView, placementKey: String, nameScreen: String,
        configManager: ConfigManager
    ) {
        if (!isEnabled(placementKey, configManager)) {
            customNativeView.gone()
            return
        }
        // The placement is set before loading, so the close button is sized before the ad fills
        // the view.
        customNativeView.setPlacementItem(configManager.adManagement?.getPlacementList()?.get(placementKey))
        loadNativeManagerByPlacement(context, placementKey, configManager, object : NativeAdCallback {
            override fun onNativeLoaded(cemNativeAdView: CemNativeAdView) {
                // The same native also stays in listNativeData under the placement key, so the
                // screen's entry and the placement's entry point to one instance.
                listNativeManager.put(nameScreen, cemNativeAdView)?.takeIf { it !== cemNativeAdView }?.destroyNative()
                showIn(placementKey, customNativeView, cemNativeAdView, null)
            }

            override fun onNativeFailed(errorCode: String) {
                customNativeView.gone()
            }
        })
    }

    /**
     * Loads the placement's native and shows it at the bottom of the container: added to it, or
     * in a popup over it with a dismiss button.
     */
    fun loadAndShowNativeCollapsible(
        activity: Activity, placementKey: String, containerView: ViewGroup, nameScreen: String,
        configManager: ConfigManager, callback: NativeAdShowCallback?, isAddView: Boolean, size: NativeAdSize
    ) {
        // The container is hidden and the caller hears a failure, unlike
        // loadAndShowNativeByPlacement, which only hides.
        if (!isEnabled(placementKey, configManager)) {
            containerView.gone()
            callback?.onNativeFailed("Ads are disabled for $placementKey")
            return
        }
        val placementItem = configManager.adManagement?.getPlacementList()?.get(placementKey)
        loadNativeManagerByPlacement(activity, placementKey, configManager, object : NativeAdCallback {
            override fun onNativeLoaded(cemNativeAdView: CemNativeAdView) {
                // The load may finish after the activity is gone; then nothing is shown or kept
                // per screen, and the native stays only under the placement key.
                if (activity.isFinishing || activity.isDestroyed) return
                listNativeManager.put(nameScreen, cemNativeAdView)?.takeIf { it !== cemNativeAdView }?.destroyNative()
                // Inline mode replaces every child of the container with a fresh view built from
                // the chosen size's template.
                if (isAddView) {
                    val view = CustomNativeView(activity)
                    view.setTemplateType(size.layoutRes)
                    view.setPlacementItem(placementItem)
                    containerView.removeAllViews()
                    containerView.addView(view)
                    showIn(placementKey, view, cemNativeAdView, callback)
                    return
                }
                // A popup left from an earlier load for this screen is dismissed before the new
                // one takes its place.
                popups.remove(nameScreen)?.dismiss()
                val popup = PopUpWindowNativeCollapsible(activity, containerView)
                popups[nameScreen] = popup
                popup.setTemplateType(size.layoutRes)
                popup.setPlacementItem(placementItem)
                popup.setButtonSizeDismiss(getSizeClose(placementKey, configManager, cemNativeAdView))
                // Close and failure from the popup only drop the map entry, because the popup
                // itself is the one closing; a click also sets the shared collapsible-click flag.
                popup.setNativeAdShowCallback(object : NativeAdShowCallback {
                    override fun onNativeClick() {
                        CallbackHolder.isNativeCollapsibleClick = true
                        callback?.onNativeClick()
                    }

                    override fun onNativeClose() {
                        popups.remove(nameScreen)
                        callback?.onNativeClose()
                    }

                    override fun onNativeOpen() {
                        callback?.onNativeOpen()
                    }

                    override fun onNativeFailed(message: String) {
                        popups.remove(nameScreen)
                        callback?.onNativeFailed(message)
                    }
                })
                popup.setupDismissListeners()
                // Without a native view in the popup nothing is shown, but the popup stays in the
                // map until the screen is released.
                val view = popup.getCustomNativeView() ?: return
                updateRateNative(placementKey, false)
                // Clicks are counted here, not in the popup's callback; an ad failure dismisses
                // the popup, while open and close are left to the popup's callback.
                cemNativeAdView.showNative(view, object : NativeAdShowCallback {
                    override fun onNativeClick() {
                        updateRateNative(placementKey, true)
                        CallbackHolder.isNativeCollapsibleClick = true
                        callback?.onNativeClick()
                    }

                    override fun onNativeClose() {}

                    override fun onNativeOpen() {}

                    override fun onNativeFailed(message: String) {
                        popups.remove(nameScreen)?.dismiss()
                        callback?.onNativeFailed(message)
                    }
                })
                // The popup opens only after showNative has been handed its view.
                popup.showPopupWindow()
            }

            override fun onNativeFailed(errorCode: String) {
                containerView.gone()
                callback?.onNativeFailed(errorCode)
            }
        })
    }

    /** Releases what a screen showed: its native, and its collapsible popup. */
    fun removeNativeLoaded(nameScreen: String) {
        // The popup is both dismissed and cleaned up, while removeNativeForAll only dismisses
        // popups.
        listNativeManager.remove(nameScreen)?.destroyNative()
        popups.remove(nameScreen)?.let {
            it.dismiss()
            it.cleanup()
        }
    }

    fun destroyNative(placementKey: String, configManager: ConfigManager) {
        // Only the native under the placement key is destroyed; a preload under its unit key is
        // left alone.
        listNativeData.remove(placementKey)?.destroyNative()
    }

    /**
     * Every native is destroyed and every popup dismissed before the maps are cleared.
     */
    fun removeNativeForAll() {
        listNativeData.values.forEach { it.destroyNative() }
        listNativeManager.values.forEach { it.destroyNative() }
        popups.values.forEach { it.dismiss() }
        listNativeData.clear()
        listNativeManager.clear()
        popups.clear()
    }

    companion object {
        const val TAG = "CemNativeManager"
        const val DEFAULT_SIZE_CLOSE = 24

        /**
         * Created on first use; with the private constructor, every caller shares these maps
         * through getSingleInstance.
         */
        private val single by lazy { CemNativeManager() }

        @JvmStatic
        fun getSingleInstance(): CemNativeManager = single
    }
}
