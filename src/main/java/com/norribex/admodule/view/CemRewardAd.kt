/*
 * Contract for a rewarded ad wrapper: load with a context, check isLoaded, then show with separate
 * callbacks for show events and for the reward item.
 */
package com.norribex.admodule.view

import android.app.Activity
import android.content.Context
import com.norribex.admodule.inter.RewardItemCallback
import com.norribex.admodule.inter.RewardLoadCallback
import com.norribex.admodule.inter.RewardShowCallback

interface CemRewardAd {
    fun isLoaded(): Boolean
    fun load(context: Context, callback: RewardLoadCallback?): CemRewardAd?
    fun show(activity: Activity, callback: RewardShowCallback?, callbackItem: RewardItemCallback?)
}
