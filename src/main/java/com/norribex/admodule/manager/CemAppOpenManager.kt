/*
 * Keeps one app-wide instance that initAppOpenManager ties to the Application, so the activity
 * callbacks tell it the last resumed activity. Each load puts its AppOpenAd into listOpenManager
 * under the ad unit key, and each show takes it out, so an ad is shown once. Showing goes through
 * showAdByKeyIfAvailable, which checks the blocked and isShowingAd flags, the ignored activities
 * and the ad config before anything shows, then reports back through the caller's callback. After
 * registerProcessLifecycle, each return to the foreground retries the last placement passed to
 * fetchOpenAdsByPlacements.
 */
package com.norribex.admodule.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.norribex.admodule.data.AdsType
import com.norribex.admodule.enums.AdNetwork
import com.norribex.admodule.ext.CallbackHolder
import com.norribex.admodule.inter.FullScreenAdListener
import com.norribex.admodule.inter.OpenLoadCallback
import com.norribex.admodule.view.NativeShowOpenFakeActivity

/**
 * App-open ads: follows the resumed activity, loads open ads by ad unit key or placement, and
 * shows one when asked or, once registered, when the app comes back to the foreground. A placement
 * whose unit is a native ad shows it in NativeShowOpenFakeActivity.
 */
class CemAppOpenManager private constructor() : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    /** Loaded open ads by ad unit key. */
    val listOpenManager = HashMap<String, AppOpenAd>()

    /**
     * Stays null until initAppOpenManager runs, and every load fails while it is null.
     */
    private var application: Application? = null
    private var currentActivity: Activity? = null
    private var ignoreActivities: List<String> = emptyList()
    private var blocked = false
    /**
     * Set only once the SDK or the native screen reports the ad on screen, and cleared on dismiss
     * or failure.
     */
    private var isShowingAd = false
    private var lastPlacementKey: String? = null

    /**
     * The config singleton is read on each use rather than kept in a field.
     */
    private val configManager get() = ConfigManager.getSingleInstance()

    fun fetchOpenAdsByUnits(unitKey: String, callback: OpenLoadCallback?) {
        val context = application
        // Only the first ad unit listed under the key is used.
        val unit = configManager.adManagement?.getAdUnitList()?.get(unitKey)?.firstOrNull()
        if (context == null || !configManager.isEnable() || unit?.adUnitId == null) {
            callback?.onOpenFailed("No open ad unit for $unitKey")
            return
        }
        // A second load for the same key replaces the ad kept before it.
        AppOpenAd.load(context, unit.adUnitId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                listOpenManager[unitKey] = ad
                callback?.onOpenLoaded()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                callback?.onOpenFailed(error.message)
            }
        })
    }

    fun fetchOpenAdsByPlacements(placementKey: String, callback: OpenLoadCallback?) {
        // The placement is recorded before the checks, so a later foreground return retries it
        // even when it is off now; showAdByKeyIfAvailable checks it again then.
        lastPlacementKey = placementKey
        val unitKey = configManager.adManagement?.getPlacementList()?.get(placementKey)?.adUnitKey
        if (unitKey == null || configManager.adManagement?.isEnabledPlacement(placementKey) != true) {
            callback?.onOpenFailed("Ads are disabled for $placementKey")
            return
        }
        fetchOpenAdsByUnits(unitKey, callback)
    }

    /** Simple names of the activities over which no open ad shows. */
    fun setIgnoreActivities(activities: List<String>) {
        ignoreActivities = activities
    }

    fun registerProcessLifecycle() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun unregisterProcessLifecycle() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        // A foreground return never waits for a load: with nothing kept, it only starts a fetch
        // for the next time.
        lastPlacementKey?.let { showAdByKeyIfAvailable(it, false, null) }
    }

    /**
     * Shows the placement's open ad over the resumed activity, then runs the callback; the
     * callback runs at once when no ad may or can show. With isShowDirect an ad is loaded first
     * when none is kept.
     */
    fun showAdByKeyIfAvailable(placementKey: String, isShowDirect: Boolean, callback: (() -> Unit)?) {
        val activity = currentActivity
        val unitKey = configManager.adManagement?.getPlacementList()?.get(placementKey)?.adUnitKey
        // Any one of these ends the call with the callback run at once, for example while
        // blockOpenAds is in force or when the resumed activity's simple name is in the ignore
        // list.
        if (blocked || isShowingAd || activity == null || activity.javaClass.simpleName in ignoreActivities ||
            unitKey == null || !configManager.isEnable() || configManager.adManagement?.isEnabledPlacement(placementKey) != true
        ) {
            callback?.invoke()
            return
        }
        val unit = configManager.adManagement?.getAdUnitList()?.get(unitKey)?.firstOrNull()
        // A native unit skips listOpenManager and is shown in NativeShowOpenFakeActivity instead.
        if (unit?.adsType == AdsType.NATIVE.nameType) {
            showNativeOpen(activity, callback)
            return
        }
        // The ad is taken out of the cache, so the same AppOpenAd is never shown twice.
        val ad = listOpenManager.remove(unitKey)
        when {
            ad != null -> show(activity, ad, callback)
            // The callback waits for the load and then for the ad to close; a failed load runs it
            // at once.
            isShowDirect -> fetchOpenAdsByUnits(unitKey, object : OpenLoadCallback {
                override fun onOpenLoaded() {
                    val loaded = listOpenManager.remove(unitKey)
                    if (loaded != null) show(activity, loaded, callback) else callback?.invoke()
                }

                override fun onOpenFailed(error: String) {
                    callback?.invoke()
                }
            })
            else -> {
                // The caller goes on at once and the fetch only fills the cache for a later show.
                callback?.invoke()
                fetchOpenAdsByUnits(unitKey, null)
            }
        }
    }

    private fun show(activity: Activity, ad: AppOpenAd, callback: (() -> Unit)?) {
        // The callback must be set before show, or the dismiss and failure events would not clear
        // isShowingAd or run the callback.
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                isShowingAd = true
            }

            override fun onAdDismissedFullScreenContent() {
                isShowingAd = false
                callback?.invoke()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                isShowingAd = false
                callback?.invoke()
            }
        })
        ad.show(activity)
    }

    private fun showNativeOpen(activity: Activity, callback: (() -> Unit)?) {
        // This replaces whatever listener CallbackHolder held, so the native screen now reports to
        // this show.
        CallbackHolder.listener = object : FullScreenAdListener {
            override fun onAdShowedCallback(network: AdNetwork) {
                isShowingAd = true
            }

            override fun onDismissCallback(network: AdNetwork) {
                isShowingAd = false
                callback?.invoke()
            }

            override fun onAdFailedToShowCallback(error: String) {
                isShowingAd = false
                callback?.invoke()
            }

            override fun onAdClicked() {}
        }
        NativeShowOpenFakeActivity.newLaunch(activity, activity.packageName)
    }

    /**
     * Loading still works while blocked; only showing is stopped.
     */
    fun enableOpenAds() {
        blocked = false
    }

    fun blockOpenAds() {
        blocked = true
    }

    /**
     * After this the next show either loads first or only starts a fetch, depending on
     * isShowDirect.
     */
    fun removeCacheOpen() {
        listOpenManager.clear()
    }

    /**
     * Each resume overwrites it, so it is always the activity resumed last.
     */
    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Compared by identity, so the destruction of another activity leaves the current one in
        // place.
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val single by lazy { CemAppOpenManager() }

        @JvmStatic
        fun getInstance(): CemAppOpenManager = single

        /** Starts following the app's activities; called once from the Application. */
        @JvmStatic
        fun initAppOpenManager(application: Application) {
            // A second call returns here, so the callbacks are registered only once.
            if (single.application != null) return
            single.application = application
            application.registerActivityLifecycleCallbacks(single)
        }
    }
}
