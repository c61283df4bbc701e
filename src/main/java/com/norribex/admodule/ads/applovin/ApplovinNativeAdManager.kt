/*
 * Loads and shows AppLovin MAX native ads behind the CemNativeAdView interface. loadNative builds
 * a MaxNativeAdLoader, attaches a listener and starts an asynchronous load; the listener stores
 * the ad and reports to the caller's NativeAdCallback. showNative works only after that: it
 * inflates the ad layout into the caller's CustomNativeView, renders the stored ad into a
 * MaxNativeAdView and forwards later clicks to the show callback. destroyNative releases the
 * loader and clears all stored state.
 */
package com.norribex.admodule.ads.applovin

import android.content.Context
import android.view.LayoutInflater
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.norribex.admodule.R
import com.norribex.admodule.data.MediationType
import com.norribex.admodule.databinding.ApplovinNativeViewAdsBinding
import com.norribex.admodule.ext.gone
import com.norribex.admodule.inter.NativeAdCallback
import com.norribex.admodule.inter.NativeAdShowCallback
import com.norribex.admodule.manager.CemNativeManager
import com.norribex.admodule.manager.CustomNativeView
import com.norribex.admodule.view.CemNativeAdView
import com.google.android.gms.ads.nativead.MediaView
import logging.LogHelper

/**
 * The constructor is private, so instances come from newInstance.
 */
class ApplovinNativeAdManager private constructor(private val adUnit: String?) : CemNativeAdView {
    private var nativeAdLoader: MaxNativeAdLoader? = null
    /**
     * Set only by the load listener; isLoaded and showNative depend on it being non-null.
     */
    private var loadedAd: MaxAd? = null
    /**
     * Set only in showNative, so clicks arrive at the caller only after a successful show.
     */
    private var showCallback: NativeAdShowCallback? = null

    companion object {
        val TAG = CemNativeManager.TAG

        @JvmStatic
        fun newInstance(adUnit: String?): ApplovinNativeAdManager {
            return ApplovinNativeAdManager(adUnit)
        }

        // Builds an AppLovin native ad view bound to the ids of the custom view's child views
        private fun createMaxNativeAdView(view: CustomNativeView): MaxNativeAdView {
            val binder = MaxNativeAdViewBinder.Builder(
                view.templateType
            )
            // Child views whose id is null are not bound. The title comes from primaryView and the
            // body from tertiaryView.
            view.primaryView?.id?.let { binder.setTitleTextViewId(it) }
            view.tertiaryView?.id?.let { binder.setBodyTextViewId(it) }
            view.iconView?.id?.let { binder.setIconImageViewId(it) }
            view.callToActionView?.id?.let { binder.setCallToActionButtonId(it) }
            return MaxNativeAdView(binder.build(), view.context)
        }
    }

    override fun destroyNative() {
        nativeAdLoader?.destroy()
        showCallback = null
        nativeAdLoader = null
        loadedAd = null
    }

    override val mediationType: MediationType get() {
        return MediationType.APPLOVIN
    }

    override fun isLoaded(): Boolean {
        return loadedAd != null
    }

    override fun loadNative(context: Context, adCallback: NativeAdCallback?): CemNativeAdView {

        nativeAdLoader = MaxNativeAdLoader(adUnit, context).apply {

            setNativeAdListener(object : MaxNativeAdListener() {

                override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                    super.onNativeAdLoaded(nativeAdView, ad)
                    LogHelper.log("onNativeAdLoaded: ", ad.networkName, TAG)
                    loadedAd = ad
                    // Passes this instance so the caller can call showNative on the same object
                    // that holds the ad.
                    adCallback?.onNativeLoaded(this@ApplovinNativeAdManager)
                }

                override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                    super.onNativeAdLoadFailed(adUnitId, error)
                    LogHelper.log("onNativeAdLoadFailed: ", error.message, TAG)
                    // loadedAd is not reset on failure, so an ad from an earlier successful load
                    // still counts as loaded.
                    adCallback?.onNativeFailed(error.message)
                }

                override fun onNativeAdClicked(ad: MaxAd) {
                    super.onNativeAdClicked(ad)
                    showCallback?.onNativeClick()
                }
            })
        }.also {
            it.loadAd()
        }

        // Returns at once, before the ad loads; the result arrives through adCallback.
        return this
    }

    override fun showNative(nativeView: CustomNativeView, callback: NativeAdShowCallback?) {
        try {
            // When no ad is loaded, nothing is inflated and the callback is not stored.
            if (isLoaded()) {
                val adView: ApplovinNativeViewAdsBinding =
                    ApplovinNativeViewAdsBinding.inflate(
                        LayoutInflater.from(nativeView.context), nativeView, true
                    )
                val maxView = createMaxNativeAdView(nativeView)
                this.showCallback = callback
                nativeAdLoader?.render(maxView, loadedAd)
                // Hides the media view if the rendered view contains one.
                maxView.findViewById<MediaView>(R.id.media_view)?.gone()
                adView.viewNative.also {
                    it.removeAllViews()
                    it.addView(maxView)
                }
                // Clears any placeholder content from the background view once the ad is in place.
                nativeView.backgroundView?.removeAllViews()
            }
        } catch (e: Exception) {
            // Any exception during inflate or render hides the whole custom view.
            nativeView.gone()
            e.printStackTrace()
        }
    }

}
