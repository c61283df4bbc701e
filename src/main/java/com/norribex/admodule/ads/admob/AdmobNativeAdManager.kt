/*
 * Loads one AdMob native ad per manager into a NativeAdState and later binds it into a
 * caller-supplied CustomNativeView. loadNative builds an AdLoader whose native-ad callback stores
 * the ad via bindLoadedAd. Its AdListener reports failures, forwards clicks to the show callback
 * and, on load, records the mediation adapter and hooks revenue logging. showNative needs a prior
 * successful load, and destroyNative releases the ad and resets the mediation type to ADMOB.
 */
package com.norribex.admodule.ads.admob

import adstate.NativeAdState
import android.content.Context
import android.util.Log
import android.view.View
import com.norribex.admodule.data.MediationType
import com.norribex.admodule.inter.NativeAdCallback
import com.norribex.admodule.inter.NativeAdShowCallback
import com.norribex.admodule.manager.AppFlyersLogManager
import com.norribex.admodule.manager.CemNativeManager
import com.norribex.admodule.manager.CustomNativeView
import com.norribex.admodule.view.CemNativeAdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import java.util.Locale

class AdmobNativeAdManager private constructor(private val adUnitId: String?) : CemNativeAdView {
    private val nativeState = NativeAdState(adUnitId)
    /**
     * This manager always uses the default provider, which only wraps AdLoader.Builder.
     */
    private val builderProvider = DefaultAdLoaderBuilderProvider()

    override fun loadNative(context: Context, callback: NativeAdCallback?): CemNativeAdView {
        // This check also smart-casts adUnitId to a non-null String for createBuilder, and the
        // failure is reported synchronously without sending any request.
        if (adUnitId.isNullOrEmpty()) {
            callback?.onNativeFailed("Ad unit ID is null or empty")
            return this
        }
        val adLoader = builderProvider.createBuilder(context, adUnitId)
            .forNativeAd { nativeAd ->
                bindLoadedAd(this, callback, nativeAd)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    callback?.onNativeFailed(error.message)
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    // Clicks reach only the callback attached by the latest showNative; before any
                    // show the click is dropped.
                    nativeState.nativeData?.showCallBack?.onNativeClick()
                }

                override fun onAdLoaded() {
                    // This acts only if bindLoadedAd has already stored nativeData; otherwise
                    // neither the mediation type nor the paid-event listener is set.
                    nativeState.nativeData?.let { nativeData ->
                        nativeState.mediationType =
                            MediationType.getMediation(nativeData.data?.responseInfo?.mediationAdapterClassName)
                        nativeData.data?.let { ad ->
                            ad.setOnPaidEventListener { adValue ->
                                logRevenue(
                                    ad,
                                    this@AdmobNativeAdManager,
                                    adValue
                                )
                            }
                        }
                    }
                }
            })
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                    .build()
            )
            .build()
        // Results arrive asynchronously through the callbacks above, after loadNative has
        // returned.
        adLoader.loadAd(AdRequest.Builder().build())
        return this
    }

    override fun showNative(nativeView: CustomNativeView, callback: NativeAdShowCallback?) {
        try {
            // showCallBack is replaced on every show, so later clicks go to the most recent
            // caller.
            nativeState.nativeData?.data?.let { ad ->
                nativeState.nativeData?.showCallBack = callback
                nativeView.getNativeAdView()?.let { adView: NativeAdView ->
                    // Bind views and set ad
                    bindViews(adView, nativeView, ad)
                    // onNativeOpen fires after the views are filled but before setNativeAd
                    // registers the ad with the view.
                    callback?.onNativeOpen()
                    adView.setNativeAd(ad)
                } ?: callback?.onNativeFailed("NativeAdView is null")
            } ?: run {
                callback?.onNativeFailed("NativeAdView is null")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error showing native ad", e)
            callback?.onNativeFailed(e.message ?: "Unknown error")
        }
    }

    override fun destroyNative() {
        // NativeData.destroy also clears both callbacks, so no click reaches a caller after
        // release.
        nativeState.nativeData?.destroy()
        nativeState.nativeData = null
        nativeState.mediationType = MediationType.ADMOB
        Log.d(TAG, "Native ad destroyed")
    }

    override val mediationType get() = nativeState.mediationType

    /**
     * This stays true from bindLoadedAd until destroyNative, and a later load failure does not
     * clear an earlier ad.
     */
    override fun isLoaded() =
        nativeState.adUnitId != null && nativeState.nativeData != null


    /**
     * Asset views are registered on the NativeAdView before text is bound, and any view the layout
     * lacks (null getter) is skipped. The close image is shown only when a media view exists.
     */
    private fun bindViews(adView: NativeAdView, nativeView: CustomNativeView, nativeAd: NativeAd) {
        // Set views
        nativeView.getIconView()?.let { adView.iconView = it }
        nativeView.getPrimaryView()?.let { adView.headlineView = it }
        nativeView.getCallToActionView()?.let { adView.callToActionView = it }
        nativeView.getTertiaryView()?.let { adView.bodyView = it }
        nativeView.getRatingBar()?.let { adView.starRatingView = it }
        nativeView.getMediaView()?.let {
            it.visibility = View.VISIBLE
            nativeView.getImgClose()?.visibility = View.VISIBLE
            adView.mediaView = it
        }

        // Bind data to views
        nativeView.getPrimaryView()?.text = nativeAd.headline
        nativeView.getTertiaryView()?.text = nativeAd.body
        // Sentence case: "INSTALL NOW" becomes "install now", then "Install now"; turning
        // isAllCaps off keeps that casing.
        nativeView.getCallToActionView()?.let { btnAction ->
            btnAction.text = nativeAd.callToAction?.lowercase(Locale.ROOT)
                ?.replaceFirstChar { it.uppercase(Locale.ROOT) }
            btnAction.isAllCaps = false
        }

        // Show rating bar if starRating is greater than 0
        nativeAd.starRating?.takeIf { it > 0.0 }?.let {
            nativeView.getRatingBar()?.visibility = View.VISIBLE
            nativeView.getRatingBar()?.rating = it.toFloat()
        }

        // Set icon
        nativeAd.icon?.let { icon ->
            nativeView.getIconView()?.apply {
                visibility = View.VISIBLE
                setImageDrawable(icon.drawable)
            }
        } ?: run {
            // INVISIBLE rather than GONE keeps the icon's layout space.
            nativeView.getIconView()?.visibility = View.INVISIBLE
        }
    }

    interface AdLoaderBuilderProvider {
        fun createBuilder(context: Context, adUnitId: String): AdLoader.Builder
    }

    private class DefaultAdLoaderBuilderProvider : AdLoaderBuilderProvider {
        override fun createBuilder(context: Context, adUnitId: String): AdLoader.Builder {
            return AdLoader.Builder(context, adUnitId)
        }
    }

    companion object {
        private val TAG: String = CemNativeManager.TAG

        @JvmStatic
        fun newInstance(adUnit: String?): AdmobNativeAdManager {
            return AdmobNativeAdManager(adUnit)
        }

        private fun logRevenue(ad: NativeAd, manager: AdmobNativeAdManager, adValue: AdValue) {
            val adUnitId = manager.adUnitId ?: return
            AppFlyersLogManager.logEventNativeAdRevenue(ad, adUnitId, adValue)
        }


        private fun bindLoadedAd(
            manager: AdmobNativeAdManager,
            callback: NativeAdCallback?,
            nativeAd: NativeAd
        ) {
            // The previous ad is destroyed before the new one is stored, so repeated loads never
            // keep two ads alive. The mediation type resets to ADMOB, and onAdLoaded may refine
            // it.
            manager.nativeState.apply {
                nativeData?.destroy()
                nativeData = null
                mediationType = MediationType.ADMOB
                nativeData = NativeData(
                    data = nativeAd,
                    callback = callback
                )
            }
            // The manager itself is passed so the caller can call showNative on it.
            callback?.onNativeLoaded(manager)
        }
    }
}
