package com.appsflyer.adrevenue

import android.app.Application
import android.util.Log

/**
 * Stand-in for the AppsFlyer ad-revenue SDK (an ad service, not rebuilt here): there is no
 * AppsFlyer server, so each revenue event is written to the log under the tag "AppsFlyerAdRevenue".
 */
class AppsFlyerAdRevenue private constructor(val application: Application) {

    class Builder(private val application: Application) {
        fun build() = AppsFlyerAdRevenue(application)
    }

    companion object {
        private var instance: AppsFlyerAdRevenue? = null

        val isInitialized: Boolean
            get() = instance != null

        @JvmStatic
        fun initialize(adRevenue: AppsFlyerAdRevenue) {
            instance = adRevenue
        }

        @JvmStatic
        fun logAdRevenue(monetizationNetwork: String, mediationNetwork: String, currency: String, revenue: Double, params: Map<String, String>) {
            check(instance != null) { "AppsFlyerAdRevenue has not been initialized" }
            Log.i("AppsFlyerAdRevenue", "$monetizationNetwork via $mediationNetwork: $revenue $currency $params")
        }
    }
}
