/*
 * Builds one AdMob banner per request from a placement's first ad unit and puts it into the given
 * container only once it has loaded. Banners are tracked twice: by placement in listBannerData
 * and, when a screen name is given, by screen in listBannerManager. A new banner for a placement
 * destroys the one it replaces; removeBannerLoaded releases one screen's banner and
 * removeBannerForAll every placement's banner.
 */
package com.norribex.admodule.manager

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.norribex.admodule.ext.gone
import com.norribex.admodule.ext.visible
import com.norribex.admodule.inter.BannerAdListener

/** Banners by placement, shown in a container and kept by screen until released. */
class CemBannerManager private constructor() {
    /** The banner of each placement. */
    val listBannerData = HashMap<String, AdView>()

    /** The banner on each screen, by screen name. */
    val listBannerManager = HashMap<String, AdView>()

    /** Where the placement's banner sits: its configured position, else "bottom". */
    fun getPosition(configManager: ConfigManager, placementKey: String) =
        configManager.adManagement?.getPlacementList()?.get(placementKey)?.position ?: "bottom"

    /**
     * The container is hidden whenever no banner can show, so the screen never keeps an empty
     * slot.
     */
    fun loadAndShowBannerByContext(
        context: Context, viewGroup: ViewGroup, placementKey: String, nameScreen: String?,
        listener: BannerAdListener?, configManager: ConfigManager
    ) {
        val unitKey = configManager.adManagement?.getPlacementList()?.get(placementKey)?.adUnitKey
        val unit = unitKey?.let { configManager.adManagement?.getAdUnitList()?.get(it)?.firstOrNull() }
        // Ads globally off, a placement that is off or unlisted, or an ad unit key with no units
        // all end here.
        if (!configManager.isEnable() || configManager.adManagement?.isEnabledPlacement(placementKey) != true || unit == null) {
            viewGroup.gone()
            listener?.onBannerFailed("Ads are disabled for $placementKey")
            return
        }
        // Each call makes a new AdView of the fixed 320x50 BANNER size.
        val adView = AdView(context)
        adView.setAdUnitId(unit.adUnitId)
        adView.setAdSize(AdSize.BANNER)
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                // Views already in the container are removed first, so a reload leaves only the
                // newest banner.
                viewGroup.removeAllViews()
                viewGroup.addView(adView)
                viewGroup.visible()
                listener?.onBannerLoaded()
            }

            // A failed load hides the container and passes the SDK's message to the listener.
            override fun onAdFailedToLoad(error: LoadAdError) {
                viewGroup.gone()
                listener?.onBannerFailed(error.message)
            }

            override fun onAdClicked() {
                listener?.onBannerClicked()
            }
        })
        // put returns the banner this placement had before, which is destroyed once the new one
        // takes its place.
        listBannerData.put(placementKey, adView)?.destroy()
        // With a null screen name the banner is tracked only by placement.
        nameScreen?.let { listBannerManager[it] = adView }
        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * An activity is also a Context, so this only forwards to loadAndShowBannerByContext.
     */
    fun loadBannerAndShowByActivity(
        activity: Activity, viewGroup: ViewGroup, placementKey: String, nameScreen: String?,
        listener: BannerAdListener?, configManager: ConfigManager
    ) = loadAndShowBannerByContext(activity, viewGroup, placementKey, nameScreen, listener, configManager)

    /**
     * An unknown screen name does nothing.
     */
    fun removeBannerLoaded(nameScreen: String) {
        listBannerManager.remove(nameScreen)?.let { banner ->
            banner.destroy()
            // Removes the first placement entry that holds this same banner.
            listBannerData.values.remove(banner)
        }
    }

    /**
     * Banners are destroyed before the maps are cleared, because after clearing they could no
     * longer be reached.
     */
    fun removeBannerForAll() {
        listBannerData.values.forEach { it.destroy() }
        listBannerData.clear()
        listBannerManager.clear()
    }

    companion object {
        private val single by lazy { CemBannerManager() }

        @JvmStatic
        fun getSingleInstance(): CemBannerManager = single
    }
}
