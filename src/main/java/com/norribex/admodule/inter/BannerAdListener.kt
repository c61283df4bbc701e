package com.norribex.admodule.inter

/** The events of a banner. */
interface BannerAdListener {
    fun onBannerLoaded()
    fun onBannerFailed(error: String)
    fun onBannerClicked()
}
