package com.norribex.admodule.analytics.qonversion

import android.content.Context
import com.qonversion.android.sdk.Qonversion

/** Whether Qonversion has been started, which its remote-config reads need. */
object QOnVersionConfig {
    private var enabled = false

    fun initQonVersion(context: Context, keySdk: String) {
        Qonversion.initialize(context.applicationContext, keySdk)
        enabled = true
    }

    @JvmStatic
    fun isEnableQonVersion() = enabled
}
