package com.norribex.admodule.inter

/** The events of a native ad on screen. */
interface NativeAdShowCallback {
    fun onNativeClick()
    fun onNativeClose()
    fun onNativeOpen()
    fun onNativeFailed(message: String)
}
