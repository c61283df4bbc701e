/*
 * Contract for banner ad views: build a View from a Context or an Activity, with an optional
 * listener and position, and release it with destroy.
 */
package com.norribex.admodule.view

import android.app.Activity
import android.content.Context
import android.view.View

import com.norribex.admodule.inter.BannerAdListener

interface BannerAdView {
    fun createByContext(
        context: Context,
        listener: BannerAdListener? = null,
        position: String? = null
    ): View
    fun createByActivity(
        activity: Activity,
        listener: BannerAdListener? = null,
        position: String? = null
    ): View
    fun destroy()
}
