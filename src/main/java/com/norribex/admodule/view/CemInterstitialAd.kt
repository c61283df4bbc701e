/*
 * Contract for an interstitial ad wrapper: load with a context and callback, check isLoaded, then
 * show in an activity.
 */
package com.norribex.admodule.view

import android.app.Activity
import android.content.Context
import com.norribex.admodule.inter.InterstitialLoadCallback
import com.norribex.admodule.inter.InterstitialShowCallback

interface CemInterstitialAd {
    fun isLoaded(): Boolean
    fun load(context: Context, callback: InterstitialLoadCallback?): CemInterstitialAd?
    fun show(activity: Activity, callback: InterstitialShowCallback?)
}
