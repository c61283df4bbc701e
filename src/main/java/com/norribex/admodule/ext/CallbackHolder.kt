package com.norribex.admodule.ext

import com.norribex.admodule.inter.FullScreenAdListener

/** The state and callbacks shared by the full-screen native ad screens and the ad managers. */
object CallbackHolder {
    /** True while a full-screen native dialog is up. */
    var nativeFull = false

    /** True while the user is away on a click of a collapsible native. */
    var isNativeCollapsibleClick = false

    /** Run when NativeFullScreenDialog closes. */
    var onCallBack: (() -> Unit)? = null

    /** Told of the fake native activities' show, dismiss, failure and click. */
    var listener: FullScreenAdListener? = null
}
