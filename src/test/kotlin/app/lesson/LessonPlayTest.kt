package app.lesson

import android.graphics.Bitmap
import android.content.Intent
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.norribex.admodule.manager.ConfigManager
import com.norribex.piano.guide.R
import com.norribex.piano.guide.ui.activities.IntroActivity
import com.norribex.piano.guide.ui.home.HomeActivity
import com.norribex.piano.guide.ui.home.HomeFragment
import com.norribex.piano.guide.ui.lesson.LessonPlayFragment
import com.norribex.piano.guide.ui.lesson.PreviewLessonFragment
import com.veltavo.pianoview.entity.Piano
import com.veltavo.pianoview.view.PianoView
import org.junit.Assert.assertEquals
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
import utils.AutoPlayJsonParser
import java.io.File
import java.time.Duration

/** A lesson opens through its preview, or the demo dialog, and is played key by key to its end, paused, scrolled, closed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LessonPlayTest {
    /** The launcher's start leaves the ads config in the module's singleton: the next test starts without it. */
    @After
    fun forgetTheAdsConfig() {
        ConfigManager.getSingleInstance().cachedAdManager = null
    }


    /** Lets time pass on the main looper (posted and delayed work) and the loading threads run, until [condition] holds. */
    private fun waitFor(condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }

    private fun HomeActivity.screen(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment?)
            ?.childFragmentManager?.primaryNavigationFragment

    /** Robolectric draws nothing by itself; the keyboard is laid out on a draw. */
    private fun PianoView.drawOnce() = draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)))

    /** Touches the key near its bottom, in the view's coordinates. */
    private fun PianoView.touch(type: Piano.PianoKeyType, group: Int, position: Int) {
        val keys = if (type == Piano.PianoKeyType.WHITE) whitePianoKeys else blackPianoKeys
        val area = keys!![group][position]!!.areaOfKey!!.first()!!
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            onTouchEvent(MotionEvent.obtain(now, now, action, (area.centerX() - scrollX).toFloat(), (area.bottom - 2).toFloat(), 0))
        }
    }

    @Test
    fun lessonsOpenThroughTheirPreviewOrTheDemoDialogAndArePlayedKeyByKeyToTheEnd() {
        // The remote config as this machine serves it (the stand-in's file): the second lesson skips the preview.
        val remote = File.createTempFile("remote", ".json")
        System.setProperty("remote.config", remote.path)
        try {
            playFromTheLauncher(remote)
        } finally {
            System.clearProperty("remote.config")
        }
    }

    private fun playFromTheLauncher(remote: File) {
        val app = RuntimeEnvironment.getApplication()
        val intro = Robolectric.buildActivity(IntroActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        var home: Intent? = null
        waitFor { shadowOf(intro).nextStartedActivity.also { home = it } != null }
        val activity = Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
        waitFor { activity.findViewById<TabLayout>(R.id.homeTabs) != null }
        activity.findViewById<TabLayout>(R.id.homeTabs).getTabAt(1)!!.select()
        for ((row, name) in listOf(0 to "Twinkle Twinkle", 2 to "Ode To Joy")) {
            remote.writeText("""{"preview_lesson_case": $row}""")
            // The ten lessons and the ad row; Robolectric lays the list out only when asked
            waitFor { activity.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 11 }
            val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
            list.measure(0, 0)
            list.layout(0, 0, 1080, 4000)
            list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()

            if (row == 0) {
                waitFor { (activity.screen() as? PreviewLessonFragment)?.binding?.playButton?.isEnabled == true }
                val preview = activity.screen() as PreviewLessonFragment
                assertEquals(name, preview.binding.tvSoundName.text.toString())
                preview.binding.actionButton.performClick()
            }

            waitFor { (activity.screen() as? LessonPlayFragment)?.binding?.pianoView?.getPosCurrentKeySuggest() == 0 || (activity.screen() as? LessonPlayFragment)?.dialog != null }
            val play = activity.screen() as LessonPlayFragment
            val pianoView = play.binding.pianoView
            if (row != 0) {
                // The demo dialog that the remote "preview_lesson_case" brings: Play plays the lesson on
                // its own, and at its end it starts over key by key
                play.dialog!!.findViewById<View>(R.id.btnPlay).performClick()
                assertNull(play.dialog)
                assertEquals(Piano.LessonPlayMode.CONTINUOUS, pianoView.lessonPlayMode)
                waitFor { pianoView.lessonPlayMode == Piano.LessonPlayMode.KEY_BY_KEY && pianoView.getPosCurrentKeySuggest() == 0 }
            }
            pianoView.drawOnce()
            // The mini-map's thumb is the share of the keyboard that shows.
            val bar = play.binding.pianoSeekBar
            waitFor { bar.thumb.intrinsicWidth == (bar.width * pianoView.percentProgress).toInt() }
            assertTrue(bar.thumb.intrinsicWidth in 1 until bar.width)
            // Pause clears the key to press; play starts the lesson again from its first key
            play.binding.btnPlayOrPause.performClick()
            assertEquals(-1, pianoView.getPosCurrentKeySuggest())
            play.binding.btnPlayOrPause.performClick()
            val steps = AutoPlayJsonParser.parse(activity.assets.open("lesson/data/${name.lowercase().replace(' ', '_')}.json"))!!
            steps.forEachIndexed { index, step ->
                assertEquals(index, pianoView.getPosCurrentKeySuggest())
                pianoView.touch(step.type, step.group, step.position)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals(-1, pianoView.getPosCurrentKeySuggest())

            // The arrows scroll the keyboard (built again on the draw after a new layout) to its ends
            pianoView.drawOnce()
            play.binding.btnSeekNext.performClick()
            assertTrue(pianoView.scrollX > 0)
            play.binding.btnSeekPrev.performClick()
            assertEquals(0, pianoView.scrollX)

            play.binding.btnClose.performClick()
            waitFor { activity.screen() is HomeFragment }
        }
    }
}
