package com.norribex.admodule.analytics

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.norribex.admodule.analytics.qonversion.QOnVersionConfig

/** Starts the analytics SDKs: AppsFlyer and Qonversion, each with its key. */
object AnalyticsConfig {
    fun initAppFlyer(context: Context, appFlyerKey: String) {
        AppsFlyerLib.getInstance().init(appFlyerKey, null, context)
        AppsFlyerLib.getInstance().start(context)
    }

    fun initQonVersion(context: Context, keySdk: String) {
        QOnVersionConfig.initQonVersion(context, keySdk)
    }
}
