/*
 * Starts three ad SDKs, Google Mobile Ads, AppLovin and Mintegral, each through its own method, so
 * the caller picks which ones run and in what order. The Configuration's test device ids go to
 * Google Mobile Ads and to AppLovin.
 */
package com.norribex.admodule.ext

import android.content.Context
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.norribex.admodule.data.Configuration

/** Initialises the ad SDKs with the module's configuration. */
object AdConfigManager {
    /** Google Mobile Ads; onInitialized gets each adapter's state, one "name: state" line each. */
    fun initialize(context: Context, configuration: Configuration, onInitialized: (StringBuilder) -> Unit) {
        // This is set before initialize, so the test device ids are in place before any adapter
        // starts.
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder().setTestDeviceIds(configuration.testDeviceIds).build()
        )
        // The lambda runs once initialization has finished and receives the status of every
        // mediation adapter.
        MobileAds.initialize(context) { status ->
            val builder = StringBuilder()
            // Each adapter adds one line ending in a newline, so an empty adapter map hands
            // onInitialized an empty builder.
            status.adapterStatusMap.forEach { (name, state) -> builder.append(name).append(": ").append(state).append('\n') }
            onInitialized(builder)
        }
    }

    /**
     * AppLovin is given the test ids as advertising ids before initializeSdk, so they count from
     * its first request.
     */
    fun initializeApplovin(context: Context, configuration: Configuration) {
        val sdk = AppLovinSdk.getInstance(context)
        sdk.setTestDeviceAdvertisingIds(configuration.testDeviceIds)
        sdk.initializeSdk()
    }

    fun initializeMintegral(context: Context, configuration: Configuration) {
        val sdk = MBridgeSDKFactory.getMBridgeSDK()
        sdk.init(sdk.getMBConfigurationMap("", ""), context)
    }
}
