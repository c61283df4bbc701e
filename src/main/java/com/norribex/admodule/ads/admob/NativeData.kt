/*
 * Holds one loaded native ad with its load and show callbacks; destroy drops both callbacks, then
 * destroys and clears the ad.
 */
package com.norribex.admodule.ads.admob

import com.norribex.admodule.inter.NativeAdCallback
import com.norribex.admodule.inter.NativeAdShowCallback
import com.google.android.gms.ads.nativead.NativeAd

data class NativeData(
    var data: NativeAd? = null,
    var callback: NativeAdCallback?,
    var showCallBack: NativeAdShowCallback? = null
) {
    fun destroy() {
        callback = null
        showCallBack = null
        data?.destroy()
        data = null
    }
}
