package com.norribex.admodule.inter

import com.norribex.admodule.view.CemNativeAdView

/** The result of loading a native ad. */
interface NativeAdCallback {
    fun onNativeLoaded(cemNativeAdView: CemNativeAdView)
    fun onNativeFailed(errorCode: String)
}
