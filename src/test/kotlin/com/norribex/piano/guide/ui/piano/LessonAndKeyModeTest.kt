package com.norribex.piano.guide.ui.piano

import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.audio.PianoAudioUtils
import app.piano.guide.LessonAndRecordFragment
import com.norribex.piano.guide.R
import com.norribex.piano.guide.data.models.PianoRecord
import com.veltavo.pianoview.entity.Piano
import com.veltavo.pianoview.view.PianoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import utils.AutoPlayJsonParser
import java.io.File

/** A lesson picked on the piano screen, and key mode. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w640dp-h360dp")
class LessonAndKeyModeTest {

    private fun keyOf(view: PianoView, type: Piano.PianoKeyType, group: Int, position: Int) =
        (if (type == Piano.PianoKeyType.WHITE) view.whitePianoKeys else view.blackPianoKeys)!![group][position]!!

    /** A two-note keyboard recording, picked as the records page picks it, until it is prepared. */
    private fun pickRecording(activity: MainActivity) {
        val take = File(activity.filesDir, "RecordKeyboard/take.json")
        take.parentFile!!.mkdirs()
        take.writeText("""[{"type":"WHITE","group":4,"position":0,"break":100},{"type":"WHITE","group":4,"position":2,"break":100}]""")
        activity.binding.speedSeekbar.isEnabled = false
        activity.viewModel.setRecords(listOf(PianoRecord(take.path, 0, 0)))
        idleUntil { activity.binding.speedSeekbar.isEnabled }
    }

    private fun playIcon(activity: MainActivity) =
        shadowOf(activity.binding.btnPlayOrPause.drawable).createdFromResId

    @Test
    fun pickedLessonPlaysKeyByKeyAndARecordingPlaysContinuously() {
        val activity = openPiano()
        val b = activity.binding
        // The list dialog opens on its lesson tab, filled from the lesson data; a tap picks one.
        click(b.btnListSound)
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<LessonAndRecordFragment>().single()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recordsPager)
        idleUntil { list.childCount >= 2 }
        // Its two-tab column: the records' own tabs show with the records only (a tab is tapped once drawn).
        val tabs = dialog.requireView().findViewById<PianoTabLayoutView>(R.id.tabLayout)
        val recordTabs = dialog.requireView().findViewById<View>(R.id.recordTabs)
        assertFalse(recordTabs.isShown)
        draw(tabs)
        // Each tap reports its tab once.
        val reported = mutableListOf<Int>()
        val shows = tabs.onTabSelected!!
        tabs.onTabSelected = { reported += it; shows(it) }
        for ((y, records) in listOf(tabs.height * 3 / 4 to true, tabs.height / 4 to false)) {
            tabs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, tabs.width / 2f, y.toFloat(), 0))
            assertEquals(listOf(records, records, !records), listOf(recordTabs.isShown, dialog.requireView().findViewById<View>(R.id.pager).isShown, list.isShown))
        }
        assertEquals(listOf(1, 0), reported)
        val lesson = dialog.lessonAdapter!!.currentList[0]
        click(list.getChildAt(0))
        idleUntil { b.btnPlayOrPause.isEnabled }
        assertFalse(dialog.isAdded)
        assertEquals(lesson.lessonName, b.titleText.text.toString())
        assertEquals(Piano.LessonPlayMode.KEY_BY_KEY, b.pianoView.lessonPlayMode)
        // Key by key: the first step is suggested, and pressing its key moves on.
        click(b.btnPlayOrPause)
        assertEquals(0, b.pianoView.getPosCurrentKeySuggest())
        val steps = AutoPlayJsonParser.parse(activity.assets.open(lesson.dataPath))!!
        touch(b.pianoView, keyOf(b.pianoView, steps[0].type!!, steps[0].group, steps[0].position))
        assertEquals(1, b.pianoView.getPosCurrentKeySuggest())
        click(b.btnPlayOrPause)
        assertTrue(b.pianoView.isAutoPaused)
        // Opened again, the dialog lists the lessons again.
        click(b.btnListSound)
        val second = activity.supportFragmentManager.fragments.filterIsInstance<LessonAndRecordFragment>().single()
        idleUntil { second.requireView().findViewById<RecyclerView>(R.id.recordsPager).childCount >= 2 }
        click(second.requireView().findViewById(R.id.btnBack))

        // A keyboard recording, as the records page picks it, plays continuously on its thread.
        pickRecording(activity)
        assertEquals("take", b.titleText.text.toString())
        assertEquals(Piano.LessonPlayMode.CONTINUOUS, b.pianoView.lessonPlayMode)
        b.speedSeekbar.progress = b.speedSeekbar.max
        assertEquals(2f, b.pianoView.speed)
        // With the loop on it starts again at its end and keeps playing.
        click(b.btnLoop)
        assertTrue(b.pianoView.isAutoLoop)
        click(b.btnPlayOrPause)
        idleUntil { playIcon(activity) == R.drawable.ic_pause }
        repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(R.drawable.ic_pause, playIcon(activity))
        click(b.btnLoop)
        // Without it the lesson ends, and the icon turns back.
        idleUntil { playIcon(activity) == R.drawable.ic_play }
        assertTrue(b.pianoView.isAutoPaused)
    }

    @Test
    fun leavingThePianoScreenPausesItsLesson() {
        val screen = Robolectric.buildActivity(MainActivity::class.java)
        val b = openPiano(screen).binding
        pickRecording(screen.get())
        b.btnLoop.performClick()
        click(b.btnPlayOrPause)
        assertFalse(b.pianoView.isAutoPaused)
        screen.pause()
        assertTrue(b.pianoView.isAutoPaused)
    }

    private fun openKeyMode(item: Int): PianoKeyModeActivity {
        val main = openPiano()
        click(main.binding.btnChooseKeyMode)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, item, 0)
        val next = shadowOf(main).nextStartedActivity
        val activity = Robolectric.buildActivity(PianoKeyModeActivity::class.java, next).setup().visible().get()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.packageManager.getActivityInfo(activity.componentName, 0).screenOrientation)
        draw(activity.binding.pianoViewLeft)
        draw(activity.binding.pianoViewRight)
        idleUntil { activity.binding.progressAnimationView1.visibility == android.view.View.GONE }
        return activity
    }

    @Test
    fun twoPlayerModeTurnsTheTopPianoAndBothPlayAndScroll() {
        val activity = openKeyMode(0)
        val b = activity.binding
        assertEquals(1, activity.keyMode)
        assertEquals(-1f, b.pianoContainer.scaleY)
        // The moved back button leaves the turned piano's next button free: a tap on it scrolls that piano.
        val next = Rect()
        b.btnSeekNext1.getGlobalVisibleRect(next)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            b.root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, next.exactCenterX(), next.exactCenterY(), 0))
        }
        idleUntil { b.jumpALeftSeekBar.progress == 100 }
        // Both pianos got the key sounds, and a touch on each plays its key.
        val audio = PianoView::class.java.getDeclaredField("audioUtils").apply { isAccessible = true }
        for (view in listOf(b.pianoViewLeft, b.pianoViewRight)) {
            val key = view.whitePianoKeys!![3][0]!!
            touch(view, key)
            assertTrue(soundPlayed(activity, audio.get(view) as PianoAudioUtils, key))
        }
        assertTrue(b.pianoViewLeft.scrollX > 0)
        assertFalse(b.btnSeekNext1.isEnabled)
        click(b.btnSeekNext2)
        assertTrue(b.pianoViewRight.scrollX > 0)
        click(b.btnSeekPrev2)
        assertEquals(0, b.pianoViewRight.scrollX)
        // Back: the interstitial stand-in, then the screen closes.
        click(b.btnBack)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun doubleKeyboardModeKeepsBothPianosUpright() {
        val activity = openKeyMode(1)
        assertEquals(0, activity.keyMode)
        assertEquals(1f, activity.binding.pianoContainer.scaleY)
        // Both mini-maps' thumbs are the share of their keyboard that shows.
        val b = activity.binding
        for ((bar, piano) in listOf(b.jumpALeftSeekBar to b.pianoViewLeft, b.jumpARightSeekBar to b.pianoViewRight)) {
            idleUntil { bar.thumb.intrinsicWidth == (bar.width * piano.percentProgress).toInt() }
            assertTrue(bar.thumb.intrinsicWidth in 1 until bar.width)
        }
    }
}
