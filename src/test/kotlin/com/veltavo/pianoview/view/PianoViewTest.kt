/*
 * Exercises PianoView under Robolectric. setUp injects loaded audio, registers listeners that hand
 * back the Piano model and append each clicked key's letter name and each auto-play event name to
 * lists, then measures, lays out and draws the view. Tests then touch keys, scroll, play lessons
 * written as JSON step files, and record. They check results through those lists and through the
 * file paths the shadow SoundPool played. Work posted back to the main looper runs when a test
 * idles the looper, which is what idleUntil does.
 */
package com.veltavo.pianoview.view

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View.MeasureSpec
import app.audio.PianoAudioUtils
import com.veltavo.pianoview.entity.Piano
import com.veltavo.pianoview.entity.PianoKey
import com.veltavo.pianoview.listener.OnPianoAutoPlayListener
import com.veltavo.pianoview.listener.OnPianoListener
import com.veltavo.pianoview.listener.OnRecordListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import utils.AutoPlayJsonParser
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PianoViewTest {
    /**
     * The Robolectric application; its cacheDir holds the copied key sounds and its filesDir holds
     * the lesson and record files these tests write.
     */
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var view: PianoView
    private lateinit var piano: Piano
    /**
     * Loaded at construction and injected in setUp; JUnit builds a new test instance for each
     * test, so each test gets its own PianoAudioUtils.
     */
    private val audio = PianoAudioUtils(context).apply { loadMusic() }
    /**
     * Letter names in press order, from touches and lesson playback alike, e.g. C4 then C#4.
     */
    private val clicked = mutableListOf<String>()
    /**
     * Auto-play callback names in arrival order; idleUntil prints them when it times out.
     */
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        view = PianoView(context, Robolectric.buildAttributeSet().build())
        view.injectAudioUtils(audio)
        view.setPianoListener(object : OnPianoListener {
            override fun onPianoInitFinish(piano: Piano) {
                // The only place piano is set; key() throws if it has not been set by the time a
                // test calls it.
                this@PianoViewTest.piano = piano
            }

            override fun onPianoClick(key: PianoKey) {
                clicked += key.letterName!!
            }
        })
        view.setAutoPlayListener(object : OnPianoAutoPlayListener {
            override fun onPianoAutoPlayStart() { events += "start" }
            override fun onPianoAutoPlayEnd() { events += "end" }
            override fun onPianoAutoPause() { events += "pause" }
            override fun onPianoAutoResume() { events += "resume" }
            override fun onPianoAutoPrepared() { events += "prepared" }
        })
        // The width is fixed at 600 px while the height may be chosen up to 1000; measuredHeight
        // then sizes the layout, the bitmap and the bottom-edge touches.
        view.measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST))
        view.layout(0, 0, 600, view.measuredHeight)
        view.draw(Canvas(Bitmap.createBitmap(600, view.measuredHeight, Bitmap.Config.ARGB_8888)))
    }

    /**
     * Keys are indexed by octave group, then by position in it; e.g. WHITE 4,0 is C4 and BLACK 4,0
     * is C#4, as the first test asserts. A null slot fails at !!.
     */
    private fun key(type: Piano.PianoKeyType, group: Int, position: Int) =
        (if (type == Piano.PianoKeyType.WHITE) piano.whitePianoKeys else piano.blackPianoKeys)[group][position]!!

    /** Touches the key (in screen coordinates, so less the scroll) near its bottom, then lifts. */
    private fun touch(key: PianoKey) {
        val area = key.areaOfKey!!.first()!!
        // Subtracting scrollX turns keyboard coordinates into view coordinates; two pixels above
        // the bottom stays inside the key and below the black keys, which lie over the top of the
        // white ones.
        touchAt(area.centerX() - view.scrollX, area.bottom - 2)
    }

    private fun touchAt(x: Int, y: Int) {
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Calls onTouchEvent directly, not dispatchTouchEvent; down and up share one time and
            // point, so each pair is a tap with no movement.
            view.onTouchEvent(MotionEvent.obtain(now, now, action, x.toFloat(), y.toFloat(), 0))
        }
    }

    /**
     * The cached file a key's voice plays from; the shadow SoundPool records plays by this path,
     * so two keys with different voiceIds give distinct paths.
     */
    private fun soundOf(key: PianoKey) = File(context.cacheDir, "piano_sounds/${key.voiceId}.wav").path

    /**
     * Each call overwrites the same lesson.json and returns its path for prepareLesson.
     */
    private fun lesson(text: String) = File(context.filesDir, "lesson.json").apply { writeText(text) }.path

    /**
     * One lesson step; step("WHITE", 4, 0, 20) gives
     * {"type":"WHITE","group":4,"position":0,"break":20}, where break is a pause in milliseconds.
     */
    private fun step(type: String, group: Int, position: Int, pause: Long) =
        """{"type":"$type","group":$group,"position":$position,"break":$pause}"""

    /**
     * Idles the main looper and sleeps 5 ms per turn, so background threads can post their
     * callbacks, for at most 10 seconds of wall time; then asserts the condition.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("timed out; events $events", done())
    }

    @Test
    fun touchingTwoKeysPlaysTheirOwnSoundsAndReportsThem() {
        val c4 = key(Piano.PianoKeyType.WHITE, 4, 0)
        val cSharp4 = key(Piano.PianoKeyType.BLACK, 4, 0)
        touch(c4)
        // The black key's area lies over the top of C4 and D4: only the black key sounds.
        touchAt(cSharp4.areaOfKey!![0]!!.centerX(), cSharp4.areaOfKey!![0]!!.centerY())
        assertEquals(listOf("C4", "C#4"), clicked)
        val pool = shadowOf(audio.soundPool)
        assertNotEquals(soundOf(c4), soundOf(cSharp4))
        assertEquals(1, pool.getPathPlaybacks(soundOf(c4)).size)
        assertEquals(1, pool.getPathPlaybacks(soundOf(cSharp4)).size)
        assertEquals(88, piano.whitePianoKeys.sumOf { it.size } + piano.blackPianoKeys.sumOf { it.size })
    }

    @Test
    fun scrollMovesTheKeyboardBetweenItsEndsAndTouchesFollow() {
        // scroll(100) puts scrollX at its largest value, keyboardWidth − layoutWidth, and
        // scroll(0) puts it at 0.
        view.scroll(100)
        assertEquals(piano.keyboardWidth - view.layoutWidth, view.scrollX)
        // The rightmost pixel of the view now shows the last key, C8.
        touchAt(view.layoutWidth - 1, view.measuredHeight - 2)
        view.scroll(0)
        assertEquals(0, view.scrollX)
        touchAt(1, view.measuredHeight - 2)
        // One tap at each end: the rightmost visible pixel after scroll(100) is C8, and the
        // leftmost after scroll(0) is A0.
        assertEquals(listOf("C8", "A0"), clicked)
        assertTrue(view.percentProgress in 0f..1f)
    }

    @Test
    fun continuousPlayPressesEveryStepInOrderAndReachesTheEnd() {
        // prepareLesson suspends, so runBlocking waits for it; the three steps are C4, BLACK 4,1
        // (D#4) and C8.
        runBlocking { view.prepareLesson(lesson("[${step("WHITE", 4, 0, 20)},${step("BLACK", 4, 1, 20)},${step("WHITE", 8, 0, 20)}]")) }
        assertEquals(listOf("prepared"), events)
        // Set after preparing and before starting; the lower bound checked below is 3 × 40 = 120
        // ms.
        view.changeSpeedAutoPlay(0.5f)
        val started = System.currentTimeMillis()
        view.startLesson()
        idleUntil { "end" in events }
        // Each break of 20 ms takes 40 ms at half speed.
        assertTrue(System.currentTimeMillis() - started >= 120)
        assertEquals(listOf("C4", "D#4", "C8"), clicked)
        assertTrue(shadowOf(audio.soundPool).wasPathPlayed(soundOf(key(Piano.PianoKeyType.WHITE, 8, 0))))
        // Reaching the end leaves the view auto-paused.
        assertTrue(view.isAutoPaused)
        // Play again after the end starts the lesson over.
        view.playLesson()
        idleUntil { events.count { it == "end" } == 2 }
        // Three presses from each of the two runs.
        assertEquals(6, clicked.size)
    }

    @Test
    fun pauseHoldsContinuousPlayAndPlayResumesWhereItStopped() {
        // Seven WHITE steps in group 4, positions 0 to 6 (C4 through B4), each with a 60 ms break.
        val steps = (0..6).joinToString(",") { step("WHITE", 4, it, 60) }
        runBlocking { view.prepareLesson(lesson("[$steps]")) }
        view.startLesson()
        idleUntil { clicked.size >= 2 }
        // Pauses once at least two keys have been pressed; the idle after 100 ms lets any press
        // posted before the pause land, and only then is the count held.
        view.pauseLesson()
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        val held = clicked.size
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // No further presses arrive during another 300 ms while paused.
        assertEquals(held, clicked.size)
        view.playLesson()
        idleUntil { "end" in events }
        assertTrue("resume" in events)
        // Each of the seven keys appears once, so resuming neither repeats nor skips a step.
        assertEquals(listOf("C4", "D4", "E4", "F4", "G4", "A4", "B4"), clicked)
    }

    @Test
    fun keyByKeyMovesOnOnlyWhenTheSuggestedKeyIsPressed() {
        runBlocking { view.prepareLesson(lesson("[${step("WHITE", 4, 0, 0)},${step("BLACK", 4, 0, 0)}]")) }
        // Set after preparing and before starting; in this mode the suggestion advances only on a
        // press of the suggested key, as the next lines check.
        view.lessonPlayMode = Piano.LessonPlayMode.KEY_BY_KEY
        view.startLesson()
        // getPosCurrentKeySuggest is the index of the suggested step: 0 for C4 here.
        assertEquals(0, view.getPosCurrentKeySuggest())
        // D4 is not the suggested key, so the index stays at 0.
        touch(key(Piano.PianoKeyType.WHITE, 4, 1))
        assertEquals(0, view.getPosCurrentKeySuggest())
        touch(key(Piano.PianoKeyType.WHITE, 4, 0))
        assertEquals(1, view.getPosCurrentKeySuggest())
        touch(key(Piano.PianoKeyType.BLACK, 4, 0))
        // The main looper is idled before checking that the index is -1 and that "end" arrived.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(-1, view.getPosCurrentKeySuggest())
        assertTrue("end" in events)
    }

    @Test
    fun keyByKeyScrollsASuggestedKeyAtTheRightEndIntoView() {
        runBlocking { view.prepareLesson(lesson("[${step("WHITE", 8, 0, 0)}]")) }
        view.lessonPlayMode = Piano.LessonPlayMode.KEY_BY_KEY
        view.startLesson()
        val c8 = key(Piano.PianoKeyType.WHITE, 8, 0).areaOfKey!!.first()!!
        // C8's right edge must lie within the visible window, from scrollX to scrollX +
        // layoutWidth.
        assertTrue("C8 ends at ${c8.right}, view shows to ${view.scrollX + view.layoutWidth}", c8.right <= view.scrollX + view.layoutWidth)
    }

    @Test
    fun aLessonThatIsNotAStepArrayIsNotPrepared() {
        // One JSON object and one non-JSON text; each call is expected to return without throwing
        // and without reporting prepared.
        runBlocking { view.prepareLesson(lesson("{\"type\": 1}")) }
        runBlocking { view.prepareLesson(lesson("not json")) }
        assertFalse("prepared" in events)
    }

    /**
     * Record callback names in arrival order; onRecording ticks are not kept.
     */
    private val heard = mutableListOf<String>()

    private fun listenToRecording() = view.setRecordListener(object : OnRecordListener {
        override fun onRecordStarted() { heard += "started" }
        override fun onRecordStopped() { heard += "stopped" }
        override fun onRecordPaused() { heard += "paused" }
        override fun onRecordWaiting(remaining: Long) { heard += "waiting $remaining" }
        override fun onRecording(elapsed: Long, elapsedText: String) {}
        override fun onRecordSaved(success: Boolean, path: String) { heard += "saved $success $path" }
    })

    @Test
    fun keyboardRecordingCountsDownThenSavesThePressedKeys() {
        listenToRecording()
        // A 1000 ms countdown, reported first as "waiting 1000", before "started".
        view.timeWaitingRecord = 1000
        // Launched on a background coroutine so this thread can keep idling the main looper while
        // recording counts down.
        CoroutineScope(Dispatchers.Default).launch { view.recordSound(Piano.RecordType.KEYBOARD) }
        idleUntil { "started" in heard }
        assertEquals("waiting 1000", heard.first())
        touch(key(Piano.PianoKeyType.WHITE, 4, 0))
        // This 30 ms gap becomes the first saved step's break, checked below as at least 30.
        Thread.sleep(30)
        // A key pressed while the recording is paused is left out; after resume keys count again.
        view.pauseRecordSound()
        touch(key(Piano.PianoKeyType.WHITE, 4, 1))
        view.resumeRecordSound()
        touch(key(Piano.PianoKeyType.BLACK, 4, 2))
        val path = File(context.filesDir, "records/song.json").path
        runBlocking { view.saveRecordSound(path) }
        idleUntil { heard.any { it.startsWith("saved") } }
        assertEquals("saved true $path", heard.last())
        val saved = AutoPlayJsonParser.parse(File(path).inputStream())!!
        // Only C4 and BLACK 4,2 were saved; D4, pressed while paused, is absent.
        assertEquals(listOf(Piano.PianoKeyType.WHITE to 4, Piano.PianoKeyType.BLACK to 4), saved.map { it.type to it.group })
        assertEquals(listOf(0, 2), saved.map { it.position })
        assertTrue(saved[0].currentBreakTime >= 30)
    }

    @Test
    fun micRecordingSavesTheRecordedAudioUnderTheGivenName() {
        listenToRecording()
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // No countdown before recording starts.
        view.timeWaitingRecord = 0
        CoroutineScope(Dispatchers.Default).launch { view.recordSound(Piano.RecordType.MIC) }
        idleUntil { "started" in heard }
        // What the recorder would have written.
        File(context.filesDir, "Tmp/record_tmp.mp3").writeText("audio")
        // The given name ends in .json, yet the audio is saved beside it as voice.mp3, holding the
        // temporary file's contents.
        runBlocking { view.saveRecordSound(File(context.filesDir, "records/voice.json").path) }
        val saved = File(context.filesDir, "records/voice.mp3")
        idleUntil { heard.any { it.startsWith("saved") } }
        assertTrue("saved true ${saved.path}" in heard)
        assertEquals("audio", saved.readText())
    }
}
