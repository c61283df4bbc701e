/*
 * Sets up the ad SDKs in one pass: Google through AdConfigManager, then AppLovin, then Mintegral,
 * each with the manager's context and the same configuration. An exception from any step skips the
 * steps after it and is logged, not rethrown.
 */
package com.norribex.admodule.manager

import android.util.Log

import com.norribex.admodule.data.Configuration
import com.norribex.admodule.ext.AdConfigManager

class AdsInitializationTask(private val manager: CemAdManager, private val configuration: Configuration) {
    fun run() {
        try {
            // If mContext is null, the !! throws here and the catch below handles it, so no SDK is
            // initialized.
            AdConfigManager.initialize(manager.mContext!!, configuration) { builder ->
                logGoogleInitialized(builder)
            }

            // Initialize AppLovin
            AdConfigManager.initializeApplovin(manager.mContext!!, configuration)

            // Initialize Mintegral
            AdConfigManager.initializeMintegral(manager.mContext!!, configuration)

            Log.d(CemAdManager.TAG, "All ads initialized successfully.")
        } catch (e: Exception) {
            Log.e(CemAdManager.TAG, "Error initializing ads: ${e.message}")
            e.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        fun logGoogleInitialized(adapterStates: StringBuilder) {
            Log.d(CemAdManager.TAG, "Google Ads initialized. $adapterStates")
        }
    }
}
