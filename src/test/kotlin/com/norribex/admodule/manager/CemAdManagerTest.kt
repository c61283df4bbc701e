/*
 * Exercises the ad module through the app's own PianoApplication under Robolectric. startAdModule
 * first fetches the config from its asset; the tests then read placements, start the ad SDKs,
 * gather consent, toggle VIP, run billing and log analytics events. Results are checked through
 * SDK state, shared preferences and ShadowLog. Flows that answer on the main thread are collected
 * on Dispatchers.IO while idleUntil drives the main looper. CemAdManager comes from getInstance,
 * so the VIP test undoes its change in a finally block.
 */
package com.norribex.admodule.manager

import android.content.Context
import app.main.AdsViewModel
import app.billing.BillingCoroutine
import billing.BillingRequest
import billing.BillingResponseCode
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.google.android.gms.ads.MobileAds
import com.ironsource.mediationsdk.IronSource
import com.norribex.admodule.analytics.config.firebase.FirebaseRemoteManager
import com.norribex.admodule.analytics.config.qOnversion.LoadQonversionCallBack
import com.norribex.admodule.analytics.config.qOnversion.QonVersionManager
import com.norribex.admodule.analytics.event.TrackingEventImpl
import com.norribex.admodule.data.AdManager
import com.norribex.admodule.data.Configuration
import com.norribex.piano.guide.PianoApplication
import com.qonversion.android.sdk.dto.QRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CemAdManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun moduleStartReadsTheConfigFromItsAssetAndInitialisesTheSdks() {
        val manager = startAdModule(app)
        assertTrue(manager.mContext is PianoApplication)
        assertTrue(AppsFlyerAdRevenue.isInitialized)
        assertEquals("native_all", manager.getPlacementItem("native_list")?.adUnitKey)
        // Both values come from the asset config read by startAdModule.
        assertEquals("test-app", manager.adManagement?.adConfig?.appId)
        assertTrue(manager.isEnableAds())
        val ids = listOf("device-1")
        // The test device ids passed in Configuration must reach the Mobile Ads request
        // configuration.
        runBlocking { manager.initializeAds(Configuration(ids)) }
        assertEquals(ids, MobileAds.getRequestConfiguration().testDeviceIds)
        assertTrue(ShadowLog.getLogsForTag(CemAdManager.TAG).any { it.msg == "All ads initialized successfully." })
    }

    @Test
    fun adsStartAnswersNotReadyWithoutAnAdManager() {
        // With adManager set to null, the start flow's first value must be false instead of never
        // arriving.
        val model = AdsViewModel(app).apply { adManager = null }
        // Collected on Dispatchers.IO while this thread drives the main looper through idleUntil,
        // where the answer arrives.
        val ready = GlobalScope.async(Dispatchers.IO) { model.startEvents.first() }
        idleUntil { ready.isCompleted }
        assertFalse(ready.getCompleted())
    }

    @Test
    fun configRulesHoldForBrokenJsonAndDisabledPlacements() {
        // Malformed and empty JSON both give null instead of throwing.
        assertNull(AdManager.fromJson("{not json"))
        assertNull(AdManager.fromJson(""))
        // A placement is enabled only when the config's isEnable is true and the placement is
        // listed with enable true; a disabled placement, a missing key or a disabled config each
        // give false.
        val config = AdManager.fromJson("""{"isEnable":true,"placementList":{"a":{"enable":false},"b":{"enable":true}}}""")!!
        assertFalse(config.isEnabledPlacement("a"))
        assertFalse(config.isEnabledPlacement("missing"))
        assertTrue(config.isEnabledPlacement("b"))
        assertFalse(AdManager.fromJson("""{"isEnable":false,"placementList":{"b":{"enable":true}}}""")!!.isEnabledPlacement("b"))
    }

    @Test
    fun remoteConfigReadsAnswerTheirDefaults() {
        startAdModule(app)
        val fetched = GlobalScope.async(Dispatchers.IO) { FirebaseRemoteManager.fetchConfig().first() }
        idleUntil { fetched.isCompleted }
        assertTrue(fetched.getCompleted())
        // No remote values exist here, so each getter answers its default: null, 0, false and 0.0.
        assertNull(FirebaseRemoteManager.getString("and_ads_keys_v2"))
        assertEquals(0, FirebaseRemoteManager.getInt("preview_lesson_case"))
        assertFalse(FirebaseRemoteManager.getBoolean("any_flag"))
        // getDoubleConfig returns a nullable value, hence the !! before the compare with a zero
        // delta.
        assertEquals(0.0, CemAdManager.getInstance().getDoubleConfig("any_double")!!, 0.0)
    }

    @Test
    fun qonversionReadsNeedItsStartThenAnswerWithoutAValue() {
        val reader = QonVersionManager.instanceSingle
        // Reads made before initQonVersion throw IllegalStateException.
        assertThrows(IllegalStateException::class.java) { reader.getBoolean("flag") {} }
        startAdModule(app).initQonVersion("project-key")
        val answers = mutableListOf<Any?>()
        reader.getBoolean("flag") { answers += it }
        reader.getString("text") { answers += it }
        // A config that loads without the key answers no value too.
        LoadQonversionCallBack("text") { answers += it }.onSuccess(QRemoteConfig(emptyMap()))
        // The Boolean read answers false, and both string reads answer null.
        assertEquals(listOf<Any?>(false, null, null), answers)
    }

    @Test
    fun vipIsStoredForRealAndTurnsTheAdsOff() {
        val manager = startAdModule(app)
        // VIP is persisted, so the finally block turns it off again and later tests keep their
        // ads.
        try {
            manager.setIsVip(true)
            // A new DataSaveManager over the same storage stands in for an app restart.
            val afterRestart = DataSaveManager().apply { initMMKV(app) }
            assertTrue(afterRestart.isVip())
            assertFalse(manager.isEnableAds())
            var ran = false
            val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
            // With VIP on, the callback runs before this call returns, without any looper idling.
            manager.showInterstitialReloadCallback(activity, "inter_back") { ran = true }
            assertTrue(ran)
        } finally {
            manager.setIsVip(false)
        }
    }

    @Test
    fun consentReachesTheMediationNetworksAndTheInspectorOpens() {
        val manager = startAdModule(app)
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        var done = false
        // The callback must have run by the time gatherConsent returns.
        GoogleConsentManager.getInstance().gatherConsent(activity, false, "test-app") { done = true }
        assertTrue(done)
        assertTrue(GoogleConsentManager.getInstance().isRequestAds)
        assertEquals("true", IronSource.getMetaData("gdpr.consent"))
        // After this call IronSource's do_not_sell reads "false", and Unity Ads' stored
        // privacy.consent reads "false".
        manager.applyAllMediationConsent(true, false, activity)
        assertEquals("false", IronSource.getMetaData("do_not_sell"))
        assertEquals("false", activity.getSharedPreferences("unityads-metadata", Context.MODE_PRIVATE).getString("privacy.consent", null))
        manager.openAdInspector(activity)
        assertTrue(ShadowLog.getLogsForTag(CemAdManager.TAG).any { it.msg.startsWith("openAdInspector: The ad inspector") })
    }

    @Test
    fun consumingAPurchaseAnswersUnpaidThroughItsCallback() {
        val purchases = PurchaseManager()
        // Before connectClient there is no connection, and consumePurchase gives null.
        assertNull(runBlocking { BillingCoroutine.consumePurchase(purchases, BillingRequest("token-1")) })
        runBlocking { BillingCoroutine.connectClient(purchases, app) }
        val result = runBlocking { BillingCoroutine.consumePurchase(purchases, BillingRequest("token-1")) }!!
        // The connected client answers ITEM_NOT_OWNED and echoes the token back.
        assertEquals(BillingResponseCode.ITEM_NOT_OWNED, result.billingResult.responseCode)
        assertEquals("token-1", result.purchaseToken)
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        startAdModule(app)
        runBlocking { BillingCoroutine.initBilling(purchases, activity) }
        // initBilling with no owned purchase leaves VIP off.
        assertFalse(CemAdManager.getInstance().isVip())
    }

    @Test
    fun screenViewsAndEventsAreLogged() {
        val tracker = TrackingEventImpl(app)
        tracker.logScreenView("piano_view", null)
        tracker.logScreenEvent("MainActivity", "piano_click_button_repeat")
        tracker.logEvent("lesson_try", hashMapOf("param_lesson_name" to "Fur Elise"))
        // Events are checked through the "FA" log tag that Firebase Analytics writes when it logs
        // an event.
        val logged = ShadowLog.getLogsForTag("FA").map { it.msg }
        assertTrue(logged.any { it.startsWith("Logging event: screen_view") && "screen_name=piano_view" in it })
        assertTrue(logged.any { it.startsWith("Logging event: piano_click_button_repeat") && "screen_name=MainActivity" in it })
        assertTrue(logged.any { it.startsWith("Logging event: lesson_try") && "param_lesson_name=Fur Elise" in it })
    }
}
