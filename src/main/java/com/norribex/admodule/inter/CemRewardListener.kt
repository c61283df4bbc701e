package com.norribex.admodule.inter

/** What the caller of a rewarded placement hears: the reward, then the close (or a failure). */
interface CemRewardListener {
    fun onRewardEarned(amount: Int, type: String)
    fun onRewardClosed()
    fun onRewardFailed(error: String)
}
