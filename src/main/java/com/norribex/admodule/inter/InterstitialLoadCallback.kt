package com.norribex.admodule.inter

/** The result of loading an interstitial. */
interface InterstitialLoadCallback {
    fun onInterstitialLoaded()
    fun onInterstitialFailed(error: String)
}
