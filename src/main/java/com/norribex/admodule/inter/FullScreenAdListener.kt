package com.norribex.admodule.inter

import com.norribex.admodule.enums.AdNetwork

/** What the screen behind a full-screen native ad hears (CallbackHolder.listener). */
interface FullScreenAdListener {
    fun onAdShowedCallback(network: AdNetwork)
    fun onDismissCallback(network: AdNetwork)
    fun onAdFailedToShowCallback(error: String)
    fun onAdClicked()
}
