/*
 * Runs PianoPlayer without a view. It loads a two-step lesson file, plays it through the
 * PianoAudioUtils set as its listener, and reports its state as ints through the host's
 * AutoPlayController. The test polls the main looper until state 2 arrives, expecting 1 then 2 and
 * the player stopped.
 */
package piano.player

import android.os.Looper
import app.audio.PianoAudioUtils
import host.PlayerHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PianoPlayerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun headlessPlayerPlaysALessonThroughToTheStop() {
        val lesson = File(context.filesDir, "preview.json").apply {
            // WHITE 0,1 is B0 and BLACK 7,4 is A#7, the two keys whose sounds are checked below.
            writeText("""[{"type":"WHITE","group":0,"position":1,"break":10},{"type":"BLACK","group":7,"position":4,"break":10}]""")
        }
        val audio = PianoAudioUtils(context).apply { loadMusic() }
        val states = mutableListOf<Int>()
        val player = PianoPlayer()
        player.playerHost = object : PlayerHost {
            override val controller = AutoPlayController { states += it }
        }
        var loaded = false
        runBlocking { player.loadPiano(context, lesson.path) { loaded = true } }
        assertTrue(loaded)
        // The listener is set after loading and before startPlayback, which sets playing to true
        // at once.
        player.listener = audio
        player.startPlayback()
        assertTrue(player.playing)
        val end = System.currentTimeMillis() + 10_000
        while (2 !in states && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals(listOf(1, 2), states)
        assertTrue(!player.playing)
        // B0 is sound 2 and A#7 (the last black key) is sound 85, counted from A0 in pitch order.
        val pool = shadowOf(audio.soundPool)
        for (voice in listOf(2, 85)) assertTrue(pool.wasPathPlayed(File(context.cacheDir, "piano_sounds/$voice.wav").path))
    }
}
