/*
 * Contract for a native ad wrapper that reports its mediation type, loads with a context and is
 * shown into a CustomNativeView. BaseDialogNative receives one in onNativeLoaded and calls
 * showNative.
 */
package com.norribex.admodule.view

import android.content.Context
import com.norribex.admodule.data.MediationType
import com.norribex.admodule.inter.NativeAdCallback
import com.norribex.admodule.inter.NativeAdShowCallback
import com.norribex.admodule.manager.CustomNativeView

interface CemNativeAdView {
    val mediationType: MediationType
    fun isLoaded(): Boolean
    fun loadNative(context: Context, callback: NativeAdCallback?): CemNativeAdView
    fun destroyNative()
    fun showNative(nativeView: CustomNativeView, callback: NativeAdShowCallback? = null)
}
