/*
 * Loads Google rewarded ads by ad unit key, keeps them under that key, and shows one when a
 * placement asks for it. A placement reaches its ad through the placement's ad unit key, and only
 * while both the global switch and the placement are on. Showing removes the ad from the cache, so
 * each loaded ad is shown once and must be loaded again. isShowingAd follows the full-screen
 * callbacks.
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
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.norribex.admodule.inter.CemRewardListener
import com.norribex.admodule.inter.RewardLoadCallback

/** Rewarded ads by placement: loaded by the placement's ad unit key, kept by that key, shown on demand. */
class CemRewardAdManager private constructor() {
    /** Loaded rewarded ads by ad unit key. */
    val listRewardData = HashMap<String, RewardedAd>()

    /**
     * Set when the ad's full-screen content appears and cleared on dismissal or a failed show.
     */
    var isShowingAd = false
        private set

    /**
     * A disabled placement yields null just as an unknown one does, so each placement method
     * treats it as having no ad.
     */
    private fun unitKeyOf(placementKey: String, configManager: ConfigManager) =
        configManager.adManagement?.getPlacementList()?.get(placementKey)?.adUnitKey
            ?.takeIf { configManager.isEnable() && configManager.adManagement?.isEnabledPlacement(placementKey) == true }

    fun loadRewardByUnitsInterface(
        context: Context, unitKey: String, callback: RewardLoadCallback?, configManager: ConfigManager
    ) {
        // The unit's first item must carry an ad unit id; otherwise the caller hears a failure and
        // nothing is requested.
        val unit = configManager.adManagement?.getAdUnitList()?.get(unitKey)?.firstOrNull()
        if (!configManager.isEnable() || unit?.adUnitId == null) {
            callback?.onRewardFailed("No rewarded ad unit for $unitKey")
            return
        }
        RewardedAd.load(context, unit.adUnitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                // A later load for the same unit key replaces this ad.
                listRewardData[unitKey] = ad
                callback?.onRewardLoaded()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                callback?.onRewardFailed(error.message)
            }
        })
    }

    /**
     * True whenever an ad is stored under the unit key, whatever its age.
     */
    fun isRewardLoaded(placementKey: String, configManager: ConfigManager) =
        unitKeyOf(placementKey, configManager)?.let { listRewardData.containsKey(it) } == true

    fun loadRewardByPlacementInterface(
        context: Context, placementKey: String, callback: RewardLoadCallback?, configManager: ConfigManager
    ) {
        val unitKey = unitKeyOf(placementKey, configManager)
        if (unitKey == null) callback?.onRewardFailed("Ads are disabled for $placementKey")
        else loadRewardByUnitsInterface(context, unitKey, callback, configManager)
    }

    /**
     * Shows the placement's loaded rewarded ad: the listener hears the reward, then the close
     * (after the config's dismiss delay). Without a loaded ad it hears a failure.
     */
    fun showRewardManagerByPlacement(
        activity: Activity, placementKey: String, listener: CemRewardListener?, configManager: ConfigManager
    ) {
        // The ad is taken out of the cache before it is shown, so the next load stores a fresh one
        // under the same key.
        val ad = unitKeyOf(placementKey, configManager)?.let { listRewardData.remove(it) }
        if (ad == null || isShowingAd) {
            listener?.onRewardFailed("No rewarded ad is loaded for $placementKey")
            return
        }
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                isShowingAd = true
            }

            override fun onAdDismissedFullScreenContent() {
                isShowingAd = false
                // postDelayed takes milliseconds: with a delay of 500 the listener hears the close
                // half a second after the ad is dismissed.
                Handler(Looper.getMainLooper()).postDelayed({ listener?.onRewardClosed() }, configManager.delayDismissReward)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                isShowingAd = false
                listener?.onRewardFailed(error.message)
            }
        })
        // The reward arrives through this callback with its amount and type, before the close.
        ad.show(activity) { listener?.onRewardEarned(it.amount, it.type) }
    }

    /**
     * Drops every cached ad, including ones not yet shown.
     */
    fun removeCache() {
        listRewardData.clear()
    }

    companion object {
        private val single by lazy { CemRewardAdManager() }

        @JvmStatic
        fun getSingleInstance(): CemRewardAdManager = single
    }
}
