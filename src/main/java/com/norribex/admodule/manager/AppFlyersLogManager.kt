/*
 * Turns an AdMob native impression's paid value into one AppsFlyer ad-revenue event, naming the
 * mediation network, currency, amount and ad unit.
 */
package com.norribex.admodule.manager

import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.nativead.NativeAd
import com.norribex.admodule.data.MediationType

/** Reports the revenue of ad impressions to AppsFlyer. */
object AppFlyersLogManager {
    /** Does nothing until initAppFlyerRevenue has run. */
    @JvmStatic
    fun logEventNativeAdRevenue(nativeAd: NativeAd, adUnitId: String, adValue: AdValue) {
        // Skips the report without error while the AppsFlyer revenue module is not initialized.
        if (!AppsFlyerAdRevenue.isInitialized) return
        // The network comes from the adapter class name, so "applovin" in it gives "applovin" and
        // anything else gives "admob"; the micros are divided by a million, so 1_500_000 micros is
        // reported as 1.5.
        AppsFlyerAdRevenue.logAdRevenue(
            "googleadmob",
            MediationType.getMediation(nativeAd.responseInfo?.mediationAdapterClassName).name.lowercase(),
            adValue.currencyCode,
            adValue.valueMicros / 1_000_000.0,
            mapOf("ad_unit" to adUnitId, "ad_type" to "native")
        )
    }
}
