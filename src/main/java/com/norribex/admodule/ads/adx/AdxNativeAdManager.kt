/*
 * Loads one native ad for a given ad unit through the Google Mobile Ads AdLoader and binds it into
 * a custom native layout. Each instance keeps the loaded NativeAd and the latest show callback as
 * shared state. loadNative stores the ad and reports through NativeAdCallback, and showNative
 * reads that ad to fill the views. The click listener attached during loading forwards clicks to
 * whichever show callback showNative stored last. destroyNative releases the ad, so isLoaded
 * becomes false again.
 */
package com.norribex.admodule.ads.adx

import android.content.Context
import android.util.Log
import android.view.View
import com.norribex.admodule.R
import com.norribex.admodule.data.MediationType
import com.norribex.admodule.inter.NativeAdCallback
import com.norribex.admodule.inter.NativeAdShowCallback
import com.norribex.admodule.manager.CemNativeManager
import com.norribex.admodule.manager.CustomNativeView
import com.norribex.admodule.view.CemNativeAdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

/**
 * Instances come only from newInstance. A null ad unit turns loading into a no-op and keeps
 * isLoaded false.
 */
class AdxNativeAdManager private constructor(private val adUnitId: String?) : CemNativeAdView {

    companion object {
        val TAG = CemNativeManager.TAG

        @JvmStatic
        fun newInstance(adUnit: String?): AdxNativeAdManager {
            return AdxNativeAdManager(adUnit)
        }
    }

    /**
     * Assigned in showNative and read by the listener from loadNative when a click happens. A
     * click before any show reaches no callback.
     */
    private var showCallback: NativeAdShowCallback? = null

    /**
     * Holds the ad most recently delivered by forNativeAd. It is null until a load succeeds and
     * again after destroyNative.
     */
    private var nativeAd: NativeAd? = null

    override val mediationType: MediationType = MediationType.ADMOB

    override fun destroyNative() {
        nativeAd?.destroy()
        nativeAd = null
    }

    override fun isLoaded(): Boolean =
        if (adUnitId == null) false else nativeAd != null

    /**
     * Returns this immediately because the ad arrives asynchronously, so success and failure reach
     * the caller only through callback. With a null adUnitId the callback is never invoked.
     */
    override fun loadNative(context: Context, callback: NativeAdCallback?): CemNativeAdView {
        if (adUnitId == null) return this

        AdLoader.Builder(context, adUnitId)
            .forNativeAd { ads ->
                nativeAd = ads
                // The callback receives this manager rather than the NativeAd, so callers display
                // the ad through showNative.
                callback?.onNativeLoaded(this)
            }
            .withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    showCallback?.onNativeClick()
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, "onAdFailedToLoad: ${adError.message} adUnitId")
                    super.onAdFailedToLoad(adError)
                    callback?.onNativeFailed(adError.message)
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Log.d(TAG, "onAdLoaded: success")
                }
            })
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT)
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build()
            )
            .build()
            .loadAd(AdManagerAdRequest.Builder().build())

        return this
    }

    override fun showNative(nativeView: CustomNativeView, callback: NativeAdShowCallback?) {
        try {
            // The template is applied before the loaded check, so the view gets this layout even
            // when there is no ad to show.
            nativeView.setTemplateType(R.layout.admob_native_ad_view)
            if (!isLoaded()) return
            showCallback = callback

            val headline = nativeAd?.headline
            val body = nativeAd?.body
            val callToAction = nativeAd?.callToAction
            val starRating = nativeAd?.starRating
            val icon = nativeAd?.icon
            with(nativeView) {
                nativeAdView?.apply {
                    // Views of the custom layout are qualified, NativeAdView has properties of the same names
                    if (nativeView.callToActionView != null) {
                        setCallToActionView(nativeView.callToActionView)
                    }
                    if (primaryView != null) setHeadlineView(primaryView)
                    if (nativeView.mediaView != null) {
                        setMediaView(nativeView.mediaView)
                    }
                    // Set the headline
                    primaryView?.text = headline

                    nativeView.callToActionView?.text = callToAction

                    // Set the star rating
                    if (starRating != null && starRating > 0.0) {
                        ratingBar?.visibility = View.VISIBLE
                        ratingBar?.max = 5
                        ratingBar?.rating = starRating.toFloat()
                        ratingBar?.let {
                            setStarRatingView(it)
                        }
                    }

                    // Set the icon
                    if (icon != null) {
                        nativeView.iconView?.visibility = View.VISIBLE
                        nativeView.iconView?.setImageDrawable(icon.drawable)
                    } else {
                        // INVISIBLE keeps the icon's space in the layout.
                        nativeView.iconView?.visibility = View.INVISIBLE
                    }

                    if (tertiaryView != null) {
                        tertiaryView?.text = body
                        setBodyView(tertiaryView)
                    }

                    // The ad is bound last, after every asset view has been registered on the
                    // NativeAdView.
                    nativeAd?.let { setNativeAd(it) }

                }
            }
        } catch (e: Exception) {
            // Any exception during binding is only logged, so the caller gets no failure signal.
            Log.d(TAG, "show: ${e.message}")
            e.printStackTrace()
        }
    }


}
