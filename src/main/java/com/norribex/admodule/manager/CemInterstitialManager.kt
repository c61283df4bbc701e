/*
 * Keeps one app-wide instance whose cachedInterstitials holds loaded interstitials by ad unit key.
 * A show first checks the config and isShowingAd, then uses a kept ad, or loads one and shows it
 * once it is ready; a native unit goes to NativeShowFakeActivity with a listener in
 * CallbackHolder. Every dismissed interstitial starts a load for the same key, so the next show
 * usually finds one kept. showInterstitialWithReload wraps a show so a plain callback runs when
 * the ad ends or fails.
 */
package com.norribex.admodule.manager

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.norribex.admodule.data.AdsType
import com.norribex.admodule.enums.AdNetwork
import com.norribex.admodule.ext.CallbackHolder
import com.norribex.admodule.inter.FullScreenAdListener
import com.norribex.admodule.inter.InterstitialLoadCallback
import com.norribex.admodule.inter.InterstitialShowCallback
import com.norribex.admodule.view.NativeShowFakeActivity

/**
 * Interstitials by placement: loads them by the placement's ad unit key, keeps them by that key,
 * and shows one before an action. A placement whose unit is a native ad shows it as an
 * interstitial in NativeShowFakeActivity.
 */
class CemInterstitialManager private constructor() {
    /** Loaded interstitials by ad unit key. */
    val cachedInterstitials = HashMap<String, InterstitialAd>()

    /**
     * Callers can read it, but only the show callbacks change it; while true, any new show fails
     * at once.
     */
    var isShowingAd = false
        private set

    /**
     * The unit's adsType is not checked here, so the key's first unit is loaded as an
     * interstitial.
     */
    fun loadInterstitialByUnit(
        context: Context, unitKey: String, configManager: ConfigManager, callback: InterstitialLoadCallback?
    ) {
        val unit = configManager.adManagement?.getAdUnitList()?.get(unitKey)?.firstOrNull()
        // Ads globally off, an unknown key, or a first unit without an id all fail here without a
        // request.
        if (!configManager.isEnable() || unit?.adUnitId == null) {
            callback?.onInterstitialFailed("No interstitial ad unit for $unitKey")
            return
        }
        InterstitialAd.load(context, unit.adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                // A later load for the same key replaces the kept ad.
                cachedInterstitials[unitKey] = ad
                callback?.onInterstitialLoaded()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                callback?.onInterstitialFailed(error.message)
            }
        })
    }

    /**
     * Checks only the placement; loadInterstitialByUnit then checks the global switch and the
     * unit.
     */
    fun loadInterstitialByPlacement(
        context: Context, placementKey: String, configManager: ConfigManager, callback: InterstitialLoadCallback?
    ) {
        val unitKey = configManager.adManagement?.getPlacementList()?.get(placementKey)?.adUnitKey
        if (unitKey == null || configManager.adManagement?.isEnabledPlacement(placementKey) != true) {
            callback?.onInterstitialFailed("Ads are disabled for $placementKey")
            return
        }
        loadInterstitialByUnit(context, unitKey, configManager, callback)
    }

    /**
     * Shows the placement's interstitial (loading it first when none is kept) and reports its
     * show and dismiss; with ads off, or no ad, it reports a failure to show.
     */
    fun showInterstitialWithCallback(
        activity: Activity, placementKey: String, configManager: ConfigManager, callback: InterstitialShowCallback?
    ) {
        val unitKey = configManager.adManagement?.getPlacementList()?.get(placementKey)?.adUnitKey
        // All config checks come before isShowingAd, so a disabled placement reports the disabled
        // message even while an ad shows.
        if (!configManager.isEnable() || unitKey == null || configManager.adManagement?.isEnabledPlacement(placementKey) != true) {
            callback?.onAdFailedToShow("Ads are disabled for $placementKey")
            return
        }
        if (isShowingAd) {
            callback?.onAdFailedToShow("An ad is already showing")
            return
        }
        val unit = configManager.adManagement?.getAdUnitList()?.get(unitKey)?.firstOrNull()
        // Checked before the cache, so a native placement never uses cachedInterstitials.
        if (unit?.adsType == AdsType.NATIVE.nameType) {
            showNativeAsInterstitial(activity, placementKey, callback)
            return
        }
        // Removed from the cache before showing, so no ad is shown twice.
        val ad = cachedInterstitials.remove(unitKey)
        if (ad != null) {
            show(activity, ad, unitKey, configManager, callback)
            return
        }
        // The activity that asked is the load context and is kept until the load ends.
        loadInterstitialByUnit(activity, unitKey, configManager, object : InterstitialLoadCallback {
            override fun onInterstitialLoaded() {
                val loaded = cachedInterstitials.remove(unitKey)
                // The load can end after the user left the screen; then the ad is not shown and
                // the caller hears of a failure.
                if (loaded == null || activity.isFinishing || activity.isDestroyed) {
                    callback?.onAdFailedToShow("The screen is gone")
                } else {
                    show(activity, loaded, unitKey, configManager, callback)
                }
            }

            override fun onInterstitialFailed(error: String) {
                callback?.onAdFailedToShow(error)
            }
        })
    }

    private fun show(
        activity: Activity, ad: InterstitialAd, unitKey: String, configManager: ConfigManager,
        callback: InterstitialShowCallback?
    ) {
        // The callback is set before show so each of the three outcomes reaches the caller.
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                // Set when the SDK reports the ad on screen, not when show is called.
                isShowingAd = true
                callback?.onAdShowed()
            }

            override fun onAdDismissedFullScreenContent() {
                isShowingAd = false
                callback?.onAdDismissed()
                // the next one is loaded while the user goes on
                loadInterstitialByUnit(activity.applicationContext, unitKey, configManager, null)
            }

            // The failed ad was already taken from the cache, so the next show of this key loads a
            // new one.
            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                isShowingAd = false
                callback?.onAdFailedToShow(error.message)
            }
        })
        ad.show(activity)
    }

    /**
     * The native screen reports back only through CallbackHolder.listener, so the listener must be
     * set before the launch.
     */
    private fun showNativeAsInterstitial(activity: Activity, placementKey: String, callback: InterstitialShowCallback?) {
        CallbackHolder.listener = object : FullScreenAdListener {
            override fun onAdShowedCallback(network: AdNetwork) {
                isShowingAd = true
                callback?.onAdShowed()
            }

            override fun onDismissCallback(network: AdNetwork) {
                isShowingAd = false
                // The shared listener is cleared on dismiss and on failure, so a later native
                // screen cannot reach this caller.
                CallbackHolder.listener = null
                callback?.onAdDismissed()
            }

            override fun onAdFailedToShowCallback(error: String) {
                isShowingAd = false
                CallbackHolder.listener = null
                callback?.onAdFailedToShow(error)
            }

            override fun onAdClicked() {}
        }
        NativeShowFakeActivity.newLaunch(activity, placementKey)
    }

    /**
     * Shows the placement's interstitial, then runs the callback: after the ad closes (and the
     * config's dismiss delay), or at once when no ad shows.
     */
    fun showInterstitialWithReload(
        activity: Activity, placementKey: String, configManager: ConfigManager, callback: (() -> Unit)?
    ) {
        // Shown and click events are ignored; only the end of the ad matters to the plain
        // callback.
        showInterstitialWithCallback(activity, placementKey, configManager, object : InterstitialShowCallback {
            override fun onAdShowed() {}

            override fun onAdDismissed() {
                // postDelayed takes milliseconds, so with delayDismissInter at 500 the callback
                // runs half a second after the ad closes, on the main thread.
                Handler(Looper.getMainLooper()).postDelayed({ runCallback(callback) }, configManager.delayDismissInter)
            }

            // Disabled ads, a busy screen and load failures all land here, so the callback runs at
            // once.
            override fun onAdFailedToShow(error: String) {
                runCallback(callback)
            }
        })
    }

    /**
     * Kept ads are dropped, so the next show of each key loads first.
     */
    fun clearCache() {
        cachedInterstitials.clear()
    }

    companion object {
        /**
         * Created on first use; every caller of getSingleInstance shares this one instance and its
         * cache.
         */
        private val single by lazy { CemInterstitialManager() }

        @JvmStatic
        fun getSingleInstance(): CemInterstitialManager = single

        /**
         * A null callback does nothing.
         */
        @JvmStatic
        fun runCallback(callback: (() -> Unit)?) {
            callback?.invoke()
        }
    }
}
