package app.extensions

import com.norribex.admodule.manager.CustomNativeView

/** Destroys the native ad the view holds, once the list that showed it goes away. */
fun CustomNativeView.releaseAd() {
    nativeAdView?.nativeAd?.destroy()
}
