/*
 * Robolectric tests that drive HomeActivity through the course flow. openLevel opens a level's
 * step list, playStep taps a row and then the preview's action button, and playToTheEnd touches
 * every key listed in the step's JSON. The @Before step empties the DataStore, so each test starts
 * with no saved progress. Within a test, though, progress carries over between activities, and
 * stored() reads it back. Every wait goes through waitFor, which runs the main looper and polls,
 * because screens and data load asynchronously.
 */
package app.course

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.lesson.BaseAdFragment.Companion.navigate
import com.norribex.piano.guide.R
import com.norribex.piano.guide.data.models.CourseLevel
import com.norribex.piano.guide.ui.course.CoursePlayDoneFragment
import com.norribex.piano.guide.ui.course.CoursePlayFragment
import com.norribex.piano.guide.ui.course.CoursePreviewAfterFragment
import com.norribex.piano.guide.ui.course.CourseStepFragment
import com.norribex.piano.guide.ui.home.HomeActivity
import com.norribex.piano.guide.ui.home.HomeFragment
import com.norribex.piano.guide.ui.models.CourseUIModel
import com.veltavo.pianoview.entity.Piano
import course.datastore.CourseRepository
import course.datastore.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import piano.player.BasePreviewFragment
import utils.AutoPlayJsonParser

/** The course jobs from the home screen: level pick, step list, steps played to the end, done screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CourseJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun clearProgress() = runBlocking { app.dataStore.edit { it.clear() }; Unit }

    /**
     * Runs up to 500 rounds. Each round idles the main looper, polls, and sleeps 10 ms so loading
     * threads can run. That gives about five seconds of sleep before it fails, and it returns the
     * first non-null value.
     */
    private fun <T> waitFor(get: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * The nav host's primary navigation fragment is the screen currently shown.
     */
    private fun current(activity: HomeActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /**
     * Waits until the shown screen is of type F and resumed, so its binding and click listeners
     * exist before the test uses them.
     */
    private inline fun <reified F : Fragment> screen(activity: HomeActivity): F =
        waitFor { (current(activity) as? F)?.takeIf { it.isResumed } }

    /** Home, its course tab, then a tap on the level's card. */
    private fun openLevel(level: CourseLevel): Pair<HomeActivity, CourseStepFragment> {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val home = screen<HomeFragment>(activity)
        home.binding.homeTabs.getTabAt(2)!!.select()
        // The course tab's fragment appears only after the tab selection is processed, so it is
        // polled for.
        val tab = waitFor { home.childFragmentManager.findFragmentById(R.id.homeTabContent) as? TabCourseFragment }
        when (level) {
            CourseLevel.EASY -> tab.binding.btnCourseEasy
            CourseLevel.MEDIUM -> tab.binding.btnCourseMedium
            CourseLevel.HARD -> tab.binding.btnCourseHard
        }.performClick()
        return activity to screen(activity)
    }

    /**
     * Waits for the adapter to have items, then lays the list out at 720 × 3000 px, since
     * Robolectric lays nothing out by itself. At w360dp and xhdpi (2×), 720 px is the screen's
     * full width. Without this layout, findViewHolderForAdapterPosition finds no holders.
     */
    private fun rows(step: CourseStepFragment): RecyclerView = waitFor {
        step.binding.recyclerView.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
            ?.also { it.measure(0, 0); it.layout(0, 0, 720, 3000) }
    }

    /** The rows' step number and label, the ad row as "ad". */
    private fun labels(step: CourseStepFragment) = rows(step).let { list ->
        (0 until list.adapter!!.itemCount).map { i ->
            (step.courseAdapter.value.items[i] as CourseUIModel?)?.let { "${it.stepNum} ${it.level}" } ?: "ad"
        }
    }

    /** Taps the step's row; with the remote default the preview comes first, then its action plays. */
    private fun playStep(activity: HomeActivity, step: CourseStepFragment, row: Int): CoursePlayFragment {
        // row is an adapter position that counts the ad row: 0 is step 1, 2 is step 2 and 3 is
        // step 3.
        rows(step).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        screen<BasePreviewFragment>(activity).binding.actionButton.performClick()
        return screen(activity)
    }

    /** Presses the suggested keys of the step, key by key, to its end. */
    private fun playToTheEnd(play: CoursePlayFragment) {
        val piano = play.binding.pianoView
        // The data path is known only once the play screen's view model has loaded its state.
        val path = waitFor { play.previewViewModel.state.value?.dataPath }
        // Reads the same JSON the screen plays, so each entry names the next key to press.
        val steps = AutoPlayJsonParser.parse(app.assets.open(path))!!
        // A suggestion at position 0 means key-by-key play is waiting for the first key.
        waitFor { piano.getPosCurrentKeySuggest().takeIf { it == 0 } }
        // Robolectric draws nothing by itself; the keyboard is laid out on its first draw.
        piano.draw(Canvas(Bitmap.createBitmap(piano.width, piano.height, Bitmap.Config.ARGB_8888)))
        for (entity in steps) {
            val keys = if (entity.type == Piano.PianoKeyType.WHITE) piano.whitePianoKeys else piano.blackPianoKeys
            val area = keys!![entity.group][entity.position]!!.areaOfKey!!.first()!!
            val now = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                // Key areas are in keyboard coordinates, so subtracting scrollX turns them into
                // the view's coordinates. The y value lies 2 px above the key's bottom edge.
                val x = (area.centerX() - piano.scrollX).toFloat()
                piano.onTouchEvent(MotionEvent.obtain(now, now, action, x, (area.bottom - 2).toFloat(), 0))
            }
            // Idling after each key lets the view move its suggestion on before the next touch.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * The steps saved under the easy level's key. The !! fails when nothing was stored.
     */
    private fun stored() = runBlocking { app.dataStore.data.first()[CourseRepository.easyKey]!! }

    @Test
    fun levelPickOpensTheStepListOfThatLevel() {
        val (activity, step) = openLevel(CourseLevel.MEDIUM)
        assertEquals(CourseLevel.MEDIUM, step.args.courseLevel)
        // On a fresh start only Medium's first step is open, and the ad row follows it.
        assertEquals(listOf("1 Medium", "ad", "2 Locked", "3 Locked"), labels(step))
        // Back from the list: home again, its level cards enabled once more.
        step.binding.continueButton.performClick()
        val home = screen<HomeFragment>(activity)
        val tab = home.childFragmentManager.findFragmentById(R.id.homeTabContent) as TabCourseFragment
        assertTrue(tab.binding.btnCourseMedium.isEnabled)
    }

    @Test
    fun stepsAreSeededLockedFromTheLevelsPositionAndSaved() {
        val (_, step) = openLevel(CourseLevel.EASY)
        // Easy starts with steps 1 and 2 open and 3 locked. Three stored entries show that the
        // seeded list is saved on first open.
        assertEquals(listOf("1 Easy", "ad", "2 Easy", "3 Locked"), labels(step))
        assertEquals(3, stored().size)
    }

    @Test
    fun stepsPlayedToTheEndAreCompletedOnceAndStayAfterARestart() {
        val (activity, step) = openLevel(CourseLevel.EASY)
        playToTheEnd(playStep(activity, step, 0))
        // The remote default shows the next step's preview; its action plays that step.
        val after = screen<CoursePreviewAfterFragment>(activity)
        assertEquals("course/easy/02_fur_elise_part_two.json", after.getPreviewModel().soundPath)
        after.binding.actionButton.performClick()
        playToTheEnd(screen(activity))
        // After step 2 the next step's preview shows again. The store still holds three entries,
        // so completing steps updates entries rather than adding new ones.
        screen<CoursePreviewAfterFragment>(activity)
        assertEquals(3, stored().size)

        // A new activity reads the store again, which stands for an app restart.
        val (_, again) = openLevel(CourseLevel.EASY)
        assertEquals(listOf("1 Completed", "ad", "2 Completed", "3 Locked"), labels(again))
    }

    @Test
    fun doneScreenBackSystemBackAndNextReturnToTheStepList() {
        // The last step has none after it: the done screen follows; each way out leads to the list.
        for (way in 0..2) {
            // Each way builds a new activity, but progress is not cleared between ways. From the
            // second pass on, step 3 is already completed before it is played.
            val (activity, step) = openLevel(CourseLevel.EASY)
            playToTheEnd(playStep(activity, step, 3))
            val done = screen<CoursePlayDoneFragment>(activity)
            assertTrue(done.args.value.isAllCourseCompleted)
            when (way) {
                0 -> done.binding.btnBack.performClick()
                1 -> activity.onBackPressedDispatcher.onBackPressed()
                else -> done.binding.btnNext.performClick()
            }
            // Only step 3 was played, so steps 1 and 2 keep their Easy label.
            assertEquals(listOf("1 Easy", "ad", "2 Easy", "3 Completed"), labels(screen(activity)))
        }
    }

    @Test
    fun nextReturnsToThePlayScreenUnlessTheNextStepIsLocked() {
        for (locked in listOf(false, true)) {
            val (activity, step) = openLevel(CourseLevel.EASY)
            val play = playStep(activity, step, 0)
            // Reaches the done screen directly, without playing, with locked as the last argument.
            play.navigate(ActionCoursePlayFragmentToDoneFragment(CourseLevel.EASY, false, locked))
            screen<CoursePlayDoneFragment>(activity).binding.btnNext.performClick()
            // When unlocked, assertSame checks that Next returns to the same play screen instance
            // rather than a new one.
            if (locked) screen<CourseStepFragment>(activity) else assertSame(play, screen<CoursePlayFragment>(activity))
        }
    }
}
