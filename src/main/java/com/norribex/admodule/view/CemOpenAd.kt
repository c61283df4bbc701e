/*
 * Contract for an app-open ad: onLoaded loads an ad unit and returns the ad, onShowed displays it
 * with isShowDirect defaulting to false.
 */
package com.norribex.admodule.view

import android.app.Activity
import com.norribex.admodule.inter.InterstitialShowCallback
import com.norribex.admodule.inter.OpenLoadCallback

interface CemOpenAd {

    fun onLoaded(adUnit: String, callback: OpenLoadCallback): CemOpenAd

    fun onShowed(
        activity: Activity?,
        isShowDirect: Boolean = false,
        callback: InterstitialShowCallback?
    )

    fun isLoaded(): Boolean
}
