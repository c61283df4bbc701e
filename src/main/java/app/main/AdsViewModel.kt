/*
 * Coordinates ads for the app's screens around one ad manager. gatherConsent leads to startAds,
 * whose task sets initStarted so the manager is initialized once and readyState turns true;
 * readyFlow exposes that, and resetAdsReady turns it back to false. configFlow runs the config
 * fetch on IO, emits a single result and ends. The native and interstitial methods forward to the
 * ad manager, and when it or the activity is missing they hide the container or run the callback
 * at once instead.
 */
package app.main

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norribex.admodule.analytics.event.TrackingEventImpl
import com.norribex.admodule.ext.gone
import com.norribex.admodule.manager.CemAdManager
import com.norribex.admodule.manager.CustomNativeView
import com.norribex.admodule.manager.GoogleConsentManager
import com.norribex.admodule.manager.NativeAdSize
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class AdsViewModel(private val context: Context) : ViewModel() {
    /**
     * Set by the first StartAdsOnceTask; later starts see true and return, so repeated startAds
     * calls do not initialize twice.
     */
    val initStarted = AtomicBoolean(false)
    var consentManager: GoogleConsentManager? = null
    val readyState = MutableStateFlow(false)
    val readyFlow = readyState.asStateFlow()
    var adManager: CemAdManager? = CemAdManager.getInstance()
    /**
     * Cold flow: each collector starts its own fetch through ReadyFlowForwarder, receives one
     * Boolean, then the flow completes; conflate keeps only the newest value for a slow collector.
     */
    val configFlow = flow<Boolean> { ReadyFlowForwarder(this@AdsViewModel).forwardTo(this) }
        .flowOn(Dispatchers.IO)
        .conflate()

    /** The intro's start: true once the ads config is fetched, then the flow ends. */
    val startEvents get() = configFlow

    /** Analytics of the screens that use this view model. */
    val tracker by lazy { TrackingEventImpl(context) }

    companion object {
        @JvmStatic
        fun startAds(viewModel: AdsViewModel) {
            // Runs in the view model's scope, so the start is cancelled with the view model; the
            // task itself guards against duplicates.
            viewModel.viewModelScope.launch {
                StartAdsOnceTask(viewModel).run()
            }
        }
    }

    fun destroyNativeAd(nameScreen: String, placementKey: String) {
        adManager?.removeNativeLoaded(nameScreen)
        adManager?.destroyNative(placementKey)
    }

    fun loadNativeAd(activity: Activity?, containerView: FrameLayout, placementKey: String, nameScreen: String) {
        if (adManager == null || activity == null) {
            Log.d("k", "loadNativeManagerByAdUnit: admobManager = null")
            containerView.gone()
            return
        }
        adManager?.loadAndShowNativeManagerCollapsible(
            activity, placementKey, containerView, nameScreen, null, false, NativeAdSize.COMPACT
        )
    }

    fun loadNativeByPlacement(customNativeView: CustomNativeView, placementKey: String, nameScreen: String) {
        if (adManager == null) {
            Log.d("k", "loadNativeManagerByAdUnit: admobManager = null")
            customNativeView.gone()
            return
        }
        adManager?.loadAndShowNativeByPlacement(customNativeView, placementKey, nameScreen)
    }

    fun showInterstitial(activity: Activity?, placementKey: String, callBack: () -> Unit) {
        // A finishing or destroyed activity is not handed to the ad manager, and the caller's next
        // step runs right away instead.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            callBack()
            return
        }
        if (adManager == null) {
            Log.d("k", "showInterstitialManager: admobManager = null")
            callBack()
            return
        }
        adManager?.showInterstitialReloadCallback(
            activity, placementKey,
            callBack
        )
    }

    /**
     * Returns at once; consent and the start of ads follow later, in the view model's scope.
     */
    fun gatherConsent(activity: Activity?) {
        viewModelScope.launch { GatherConsentTask(activity, this@AdsViewModel).run() }
    }

    fun resetAdsReady() {
        viewModelScope.launch { ResetAdsReadyTask(this@AdsViewModel).run() }
    }

    /** Once the ads are ready: preload the ad units, start the app-open ads, then go on. */
    fun initializeAds(activity: Activity, onReady: () -> Any?) {
        // With no ad manager both calls are skipped and onReady still runs.
        adManager?.preloadManagerAdUnits()
        adManager?.registerProcessLifecycle()
        onReady()
    }

    fun logEvent(event: String, map: HashMap<String, Any>?) {
        viewModelScope.launch {
            LogEventTask(this@AdsViewModel, event, map).run()
        }
    }
}
