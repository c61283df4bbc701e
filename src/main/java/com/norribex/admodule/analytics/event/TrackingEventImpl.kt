package com.norribex.admodule.analytics.event

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Logs the app's screen views and events to Firebase Analytics. */
class TrackingEventImpl(private val context: Context) {
    private val analytics by lazy { createAnalytics(this) }

    fun logScreenView(screenName: String, params: Bundle?) {
        val bundle = Bundle(params ?: Bundle())
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    fun logScreenEvent(screenName: String, event: String) {
        analytics.logEvent(event, Bundle().apply { putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName) })
    }

    /** Values go in as text, so numbers and flags are kept as they read. */
    fun logEvent(event: String, params: Map<String, Any>?) {
        val bundle = Bundle()
        params?.forEach { (key, value) -> bundle.putString(key, value.toString()) }
        analytics.logEvent(event, bundle)
    }

    companion object {
        @JvmStatic
        fun createAnalytics(impl: TrackingEventImpl): FirebaseAnalytics = FirebaseAnalytics.getInstance(impl.context)
    }
}
