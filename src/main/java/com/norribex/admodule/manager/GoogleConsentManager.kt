package com.norribex.admodule.manager

import android.app.Activity
import android.util.Log
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * Gathers the user's ad consent through Google's User Messaging Platform, then passes it on to
 * the mediation networks.
 */
class GoogleConsentManager private constructor() {
    private var consentInformation: com.google.android.ump.ConsentInformation? = null

    /** True once consent allows ads to be requested. */
    val isRequestAds: Boolean
        get() = consentInformation?.canRequestAds() == true

    /** Updates the consent state, shows the consent form when one is required, then runs onDone. */
    fun gatherConsent(activity: Activity, tagForUnderAgeOfConsent: Boolean, appId: String?, onDone: () -> Unit) {
        val information = UserMessagingPlatform.getConsentInformation(activity)
        consentInformation = information
        val parameters = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent).build()
        information.requestConsentInfoUpdate(activity, parameters, {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { error ->
                if (error != null) Log.w(TAG, "consent form ($appId): ${error.message}")
                CemAdManager.getInstance().applyAllMediationConsent(isRequestAds, isRequestAds, activity)
                onDone()
            }
        }, { error ->
            Log.w(TAG, "consent update ($appId): ${error.message}")
            onDone()
        })
    }

    companion object {
        private const val TAG = "GoogleConsentManager"
        private val single by lazy { GoogleConsentManager() }

        @JvmStatic
        fun getInstance(): GoogleConsentManager = single
    }
}
