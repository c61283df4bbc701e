package com.norribex.admodule.inter

/** The events of a rewarded ad being shown. */
interface RewardShowCallback {
    fun onRewardShowed()
    fun onRewardDismissed()
    fun onRewardFailedToShow(error: String)
}
