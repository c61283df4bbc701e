package com.norribex.admodule.inter

/** The reward a rewarded ad granted. */
interface RewardItemCallback {
    fun onRewardEarned(amount: Int, type: String)
}
