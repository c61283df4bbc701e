package com.norribex.admodule.inter

/** The events of a full-screen ad (interstitial or app open) being shown. */
interface InterstitialShowCallback {
    fun onAdShowed()
    fun onAdDismissed()
    fun onAdFailedToShow(error: String)
}
