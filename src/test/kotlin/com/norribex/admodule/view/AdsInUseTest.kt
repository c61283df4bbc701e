/*
 * Shows each ad format from the started ad module under Robolectric on a plain AppCompatActivity:
 * an interstitial before an action, native in a view, collapsible native, a full-screen native
 * dialog, native shown as an interstitial or app-open activity, rewarded and banner. Loads and
 * callbacks come back on the main looper, so each test waits with idleUntil before asserting. It
 * then checks the views, the callbacks heard and the manager's maps of loaded ads, kept by
 * placement or by screen name.
 */
package com.norribex.admodule.view

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.norribex.admodule.R
import com.norribex.admodule.enums.AdNetwork
import com.norribex.admodule.ext.CallbackHolder
import com.norribex.admodule.inter.CemRewardListener
import com.norribex.admodule.inter.FullScreenAdListener
import com.norribex.admodule.manager.CustomNativeView
import com.norribex.admodule.manager.NativeAdSize
import com.norribex.admodule.manager.idleUntil
import com.norribex.admodule.manager.startAdModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsInUseTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so every test starts the module again and gets a
     * fresh activity.
     */
    private val manager = startAdModule(app)
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun interstitialBeforeAnActionShowsThenRunsTheCallback() {
        var ran = false
        manager.showInterstitialReloadCallback(activity, "inter_detail") { ran = true }
        // The callback waits for the ad; it has not run when the call returns.
        assertFalse(ran)
        idleUntil { ran }
        assertTrue(ran)
        // By the time the callback has run, the interstitial is no longer showing.
        assertFalse(manager.isShowingInterstitialAd())
    }

    @Test
    fun nativeShowsTheTestAdInAScreenCountsClicksAndIsReleased() {
        val view = CustomNativeView(activity)
        // Loads placement native_list into the view under the screen name, which
        // removeNativeLoaded clears later.
        manager.loadAndShowNativeByPlacement(view, "native_list", "TabLessonFragment")
        idleUntil { view.primaryView.text.isNotEmpty() }
        assertEquals("Test ad", view.primaryView.text.toString())
        assertTrue(view.tertiaryView.text.contains("test/native"))
        assertEquals(View.VISIBLE, view.visibility)
        view.callToActionView.performClick()
        // Entry 1 of the placement's counts is the one the single click raised to 1.
        assertEquals(1, manager.nativeCTRManager["native_list"]!![1])
        manager.removeNativeLoaded("TabLessonFragment")
        manager.destroyNative("native_list")
        // Both maps must drop their entries: the one keyed by screen and the one keyed by
        // placement.
        assertFalse(manager.nativeStateDataManager.containsKey("TabLessonFragment"))
        assertFalse(manager.nativeDataManager.containsKey("native_list"))
    }

    @Test
    fun unknownPlacementHidesTheNativeView() {
        val view = CustomNativeView(activity)
        manager.loadAndShowNativeByPlacement(view, "no_such_placement", "Screen")
        // Checked at once with no idling: an unknown placement hides the view during the call.
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun collapsibleNativeSitsAtTheBottomAndItsDismissButtonWorks() {
        val frame = FrameLayout(activity)
        activity.setContentView(frame)
        // The collapsible native appears in a PopupWindow, found through the application's latest
        // popup.
        manager.loadAndShowNativeManagerCollapsible(activity, "native_preview_collap", frame, "MainActivity", null, false, NativeAdSize.COMPACT)
        idleUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
        val popup = shadowOf(app).latestPopupWindow!!
        assertTrue(popup.isShowing)
        popup.contentView.findViewById<View>(R.id.imvDismiss).performClick()
        assertFalse(popup.isShowing)
    }

    @Test
    fun fullScreenNativeDialogCountsDownThenCloses() {
        var closed = false
        // newInstance returns a nullable dialog; the lambda runs when the dialog closes after its
        // countdown.
        val dialog = NativeFullScreenDialog.newInstance(activity.supportFragmentManager, "native_full") { closed = true }!!
        idleUntil { dialog.view?.findViewById<CustomNativeView>(R.id.nativeView)?.primaryView?.text?.isNotEmpty() == true }
        assertTrue(CallbackHolder.nativeFull)
        idleUntil { closed }
        assertTrue(closed)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun nativeAsInterstitialActivityShowsCountsDownAndCloses() {
        val events = mutableListOf<String>()
        // Set before the activity is built, so its shown event is heard.
        CallbackHolder.listener = object : FullScreenAdListener {
            override fun onAdShowedCallback(network: AdNetwork) { events += "shown" }
            override fun onDismissCallback(network: AdNetwork) { events += "dismissed" }
            override fun onAdFailedToShowCallback(error: String) { events += "failed" }
            override fun onAdClicked() {}
        }
        val intent = Intent(app, NativeShowFakeActivity::class.java).putExtra(NativeShowFakeActivity.PLACEMENT_KEY, "native_full")
        val fake = Robolectric.buildActivity(NativeShowFakeActivity::class.java, intent).setup().get()
        val close = fake.findViewById<View>(R.id.imgDismissNative)
        idleUntil { close.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, fake.findViewById<View>(R.id.layoutContent).visibility)
        close.performClick()
        idleUntil { fake.isFinishing }
        assertTrue(fake.isFinishing)
        // Exactly one shown event and then one dismissed event, with no failure.
        assertEquals(listOf("shown", "dismissed"), events)
    }

    @Test
    fun nativeAsOpenAdActivityShowsTheAppThenClosesAfterItsCountdown() {
        // the host lists the app's icon, as a device does for an installed app
        shadowOf(app.packageManager).setApplicationIcon(app.packageName, ColorDrawable(Color.BLUE))
        // PACKAGE_NAME names the app whose name and icon the screen shows.
        val intent = Intent(app, NativeShowOpenFakeActivity::class.java).putExtra("PACKAGE_NAME", app.packageName)
        val open = Robolectric.buildActivity(NativeShowOpenFakeActivity::class.java, intent).setup().get()
        val nativeView = open.findViewById<CustomNativeView>(R.id.nativeAdView)
        idleUntil { nativeView.primaryView.text.isNotEmpty() }
        assertEquals("Piano", open.findViewById<TextView>(R.id.txtNameApp).text.toString())
        // The loading layer is hidden once the ad is in.
        assertEquals(View.GONE, open.findViewById<View>(R.id.layoutLoading).visibility)
        idleUntil { open.isFinishing }
        assertTrue(open.isFinishing)
        // For an app that is not installed the ad still shows, and back closes it.
        val other = Robolectric.buildActivity(NativeShowOpenFakeActivity::class.java, intent.putExtra("PACKAGE_NAME", "no.such.app")).setup().get()
        val otherAd = other.findViewById<CustomNativeView>(R.id.nativeAdView).primaryView
        idleUntil { otherAd.text.isNotEmpty() }
        assertEquals("Test ad", otherAd.text.toString())
        // Back closes this screen at once, without waiting for the countdown.
        other.onBackPressedDispatcher.onBackPressed()
        assertTrue(other.isFinishing)
    }

    @Test
    fun rewardedAndBannerWorkThroughTheirManagers() {
        val heard = mutableListOf<String>()
        manager.loadRewardByPlacementInterface("reward_unlock")
        // The reward is shown only once isRewardLoaded reports it ready.
        idleUntil { manager.isRewardLoaded("reward_unlock") }
        manager.showRewardManagerByPlacement(activity, "reward_unlock", object : CemRewardListener {
            override fun onRewardEarned(amount: Int, type: String) { heard += "earned $amount" }
            override fun onRewardClosed() { heard += "closed" }
            override fun onRewardFailed(error: String) { heard += "failed" }
        })
        idleUntil { "closed" in heard }
        // The reward of 1 is earned before the close, and no failure is heard.
        assertEquals(listOf("earned 1", "closed"), heard)

        val frame = FrameLayout(activity)
        // The banner is kept under screen name Home, the key that removeBannerLoaded uses.
        manager.loadBannerAndShowByActivity(activity, frame, "banner_bottom", nameScreen = "Home")
        idleUntil { frame.childCount > 0 }
        assertEquals(View.VISIBLE, frame.visibility)
        manager.removeBannerLoaded("Home")
        assertFalse(manager.bannerStateDataManager.containsKey("Home"))
    }
}
