package com.norribex.piano.guide

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.course.TabCourseFragment
import com.norribex.admodule.manager.CemAdManager
import com.norribex.admodule.manager.ConfigManager
import com.norribex.admodule.manager.CustomNativeView
import com.norribex.piano.guide.ui.course.CourseStepFragment
import com.norribex.piano.guide.ui.activities.IntroActivity
import com.norribex.piano.guide.ui.home.HomeActivity
import com.norribex.piano.guide.ui.piano.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import piano.player.BasePreviewFragment
import java.time.Duration

/** The ad module as the screens use it: the test ad where the code puts a native ad, and none for a VIP. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AdsInScreensTest {
    /** The launcher's start leaves the ads config in the module's singleton: the next test starts without it. */
    @After
    fun forgetTheAdsConfig() {
        ConfigManager.getSingleInstance().cachedAdManager = null
    }

    private val app = RuntimeEnvironment.getApplication()

    /** Runs the main looper, 100 ms of its clock at a time (the ads answer there), until [get] gives a value. */
    private fun <T> waitFor(get: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** The app from its launcher: the intro reads the ads config, then opens home. */
    private fun start(): HomeActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val intro = Robolectric.buildActivity(IntroActivity::class.java, launch).setup().get()
        val next = waitFor { shadowOf(intro).nextStartedActivity }
        return Robolectric.buildActivity(HomeActivity::class.java, next).setup().visible().get()
    }

    /** Home's piano item, through its interstitial, opens the piano screen. */
    private fun openPiano(home: HomeActivity): MainActivity {
        tab(home, 0).view!!.findViewById<View>(R.id.itemPiano).performClick()
        val next = waitFor { shadowOf(home).nextStartedActivity }
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().visible().get()
    }

    /** The native views under [view] that show the test ad. */
    private fun testAds(view: View): List<CustomNativeView> = when {
        view is CustomNativeView -> listOfNotNull(view.takeIf { it.isShown && it.primaryView.text.toString() == "Test ad" })
        view is RecyclerView -> { view.measure(0, 0); view.layout(0, 0, 720, 4000); (0 until view.childCount).flatMap { testAds(view.getChildAt(it)) } }
        view is ViewGroup -> (0 until view.childCount).flatMap { testAds(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tab(home: HomeActivity, index: Int): Fragment {
        val nav = home.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val homeScreen = waitFor { nav.childFragmentManager.primaryNavigationFragment?.takeIf { it.isResumed } }
        (homeScreen.view!!.findViewById<com.google.android.material.tabs.TabLayout>(R.id.homeTabs)).getTabAt(index)!!.select()
        return waitFor { homeScreen.childFragmentManager.findFragmentById(R.id.homeTabContent)?.takeIf { it.view != null } }
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-xhdpi")
    fun thePianoScreenShowsTheCollapsibleNativeButAVipSeesNone() {
        val home = start()
        CemAdManager.getInstance().setIsVip(true)
        try {
            openPiano(home)
            repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
            assertNull(shadowOf(app).latestPopupWindow)
        } finally {
            CemAdManager.getInstance().setIsVip(false)
        }
        openPiano(home)
        waitFor { shadowOf(app).latestPopupWindow?.takeIf { it.isShowing } }
    }

    @Test
    fun theLessonTabAndTheCourseStepListShowTheTestAd() {
        val home = start()
        val lessons = tab(home, 1)
        waitFor { testAds(lessons.view!!).firstOrNull() }
        val courses = tab(home, 2) as TabCourseFragment
        courses.binding.btnCourseEasy.performClick()
        val nav = home.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val steps = waitFor { (nav.childFragmentManager.primaryNavigationFragment as? CourseStepFragment)?.takeIf { it.isResumed } }
        assertEquals(1, waitFor { testAds(steps.view!!).size.takeIf { it > 0 } })
        // A step's screen and back: the list's new ad row shows the ad again.
        steps.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { (nav.childFragmentManager.primaryNavigationFragment as? BasePreviewFragment)?.takeIf { it.isResumed } }
        home.onBackPressedDispatcher.onBackPressed()
        val again = waitFor { (nav.childFragmentManager.primaryNavigationFragment as? CourseStepFragment)?.takeIf { it.isResumed } }
        assertEquals(1, waitFor { testAds(again.view!!).size.takeIf { it > 0 } })
    }
}
