/*
 * Drives the app from its launcher through intro to home, then checks home's tabs and back, the
 * offline dialog and the two policy pages. start() is shared by every test: it builds the intro
 * from the launcher intent and waits in both looper and real time until intro starts home. It then
 * asserts that the target is home and that intro is finishing, and returns a visible home.
 * homeFragment() reads whichever destination is primary in the nav host, so the tests can see
 * navigation move. Each test relies on the @After hook clearing the ads config left in the
 * module's singleton.
 */
package com.norribex.piano.guide.ui.home

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.legal.PolicyDialogFragment
import com.google.android.material.tabs.TabLayout
import com.norribex.admodule.manager.ConfigManager
import com.norribex.piano.guide.R
import com.norribex.piano.guide.ui.activities.IntroActivity
import com.norribex.piano.guide.ui.course.CourseStepFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The start and the shell: intro to home, home's tabs and back, the offline dialog, the policy pages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShellJobsTest {
    /** The launcher's start leaves the ads config in the module's singleton: the next test starts without it. */
    @After
    fun forgetTheAdsConfig() {
        ConfigManager.getSingleInstance().cachedAdManager = null
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * One call advances the main looper clock by 5 s in 1 s steps, with 10 ms of real sleep after
     * each step.
     */
    private fun idle() = repeat(5) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(10)
    }

    /** The launcher as the system starts it, followed to the screen it opens. */
    private fun start(): HomeActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val intro = Robolectric.buildActivity(IntroActivity::class.java, launch).setup().get()
        var next = shadowOf(intro).nextStartedActivity
        // The deadline is 20 s of wall time; if it passes with no start, `next` stays null and the
        // `!!` below fails the test.
        val end = System.currentTimeMillis() + 20_000
        // The ads config is read on a background thread: wait in real time, not only on the looper.
        while (next == null && System.currentTimeMillis() < end) {
            idle()
            next = shadowOf(intro).nextStartedActivity
        }
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        assertTrue(intro.isFinishing)
        // The extra idle lets home's fragments and nav graph settle before a test touches them.
        return Robolectric.buildActivity(HomeActivity::class.java, next).setup().visible().get().also { idle() }
    }

    /**
     * The `!!` fails if the nav host has no primary destination yet.
     */
    private fun homeFragment(home: HomeActivity): Fragment =
        (home.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    @Test
    fun startOpensHomeAndClearsTheFirstOpenFlag() {
        // The flag is set to true first, so the later read proves that start() cleared it.
        app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putBoolean("IS_FIRST_OPEN", true).commit()
        start()
        // The default is true, so a missing key fails the test just as an unchanged flag would.
        assertFalse(app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getBoolean("IS_FIRST_OPEN", true))
    }

    @Test
    fun homeTabsOpenTheirPagesAndBackOnHomeCloses() {
        val home = start()
        val tabs = home.findViewById<TabLayout>(R.id.homeTabs)
        // The tabs are selected in the order 0, 1, 2, 0, which also shows that the first tab's
        // page comes back after others were shown.
        val shown = listOf(0, 1, 2, 0).map { index ->
            tabs.getTabAt(index)!!.select()
            idle()
            homeFragment(home).childFragmentManager.findFragmentById(R.id.homeTabContent)!!.javaClass.simpleName
        }
        assertEquals(listOf("TabPianoItemFragment", "TabLessonFragment", "TabCourseFragment", "TabPianoItemFragment"), shown)
        // Back from a screen that a tab opened goes up to the tabs; only on them it closes the app.
        tabs.getTabAt(2)!!.select()
        idle()
        // The course tab is showing at this point, so its button can be found from the activity.
        home.findViewById<View>(R.id.btnCourseHard).performClick()
        idle()
        assertTrue(homeFragment(home) is CourseStepFragment)
        home.onBackPressedDispatcher.onBackPressed()
        idle()
        // The first back only pops the course steps; home must still be running and its
        // destination must be HomeFragment again.
        assertFalse(home.isFinishing)
        assertTrue(homeFragment(home) is HomeFragment)
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun losingTheNetworkShowsTheOfflineDialogUntilItComesBack() {
        val home = start()
        val manager = app.getSystemService(ConnectivityManager::class.java)
        // The `!!` relies on the shadowed manager reporting an active network by default.
        val network = manager.activeNetwork!!
        assertNull(ShadowDialog.getLatestDialog())
        shadowOf(manager).clearAllNetworks()
        // The callbacks the app registered are called by hand with the network that was active
        // before.
        shadowOf(manager).networkCallbacks.forEach { it.onLost(network) }
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The dialog's positive button must open the internet connectivity panel for a result.
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, shadowOf(home).nextStartedActivityForResult.intent.action)
        // Announcing the same network again has to dismiss the same dialog.
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(network) }
        idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun policyButtonsShowTheirPagesAndCloseDismisses() {
        val home = start()
        val titles = listOf(R.id.btnPrivacyPolicy, R.id.btnTermOfUse).map { button ->
            home.findViewById<TextView>(button).performClick()
            idle()
            // single() fails on zero or two pages, so each page must be closed before the next
            // button is tapped.
            val page = homeFragment(home).childFragmentManager.fragments.filterIsInstance<PolicyDialogFragment>().single()
            // The title and the URL the web view last loaded are joined into one string, so a
            // single list comparison checks both.
            val title = page.binding.tvTitle.text.toString() + " " + shadowOf(page.binding.webView).lastLoadedUrl
            page.binding.layoutClose.performClick()
            idle()
            assertFalse(page.isAdded)
            title
        }
        val pages = listOf(R.string.privacy_policy to "privacy_policy", R.string.menu_term_of_use to "term_of_use")
        assertEquals(pages.map { (title, page) -> "${app.getString(title)} file:///android_asset/$page.html" }, titles)
    }
}
