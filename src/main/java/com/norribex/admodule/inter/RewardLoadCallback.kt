package com.norribex.admodule.inter

/** The result of loading a rewarded ad. */
interface RewardLoadCallback {
    fun onRewardLoaded()
    fun onRewardFailed(error: String)
}
