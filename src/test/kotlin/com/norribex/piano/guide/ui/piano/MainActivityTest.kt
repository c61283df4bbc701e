package com.norribex.piano.guide.ui.piano

import android.os.Looper
import com.norribex.piano.guide.R
import com.norribex.piano.guide.ui.home.HomeActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J05 (open the piano screen), J06 (play by touch), J07 (scroll the keyboard), J10 (back). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w640dp-h360dp")
class MainActivityTest {

    @Test
    fun homePianoTabOpensThePianoScreen() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        click(home.findViewById(R.id.itemPiano))
        val next = shadowOf(home).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val piano = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(piano.binding.pianoView.isShown && piano.binding.pianoKeyboard.isShown)
        // Play waits for a lesson.
        assertFalse(piano.binding.btnPlayOrPause.isEnabled)
    }

    @Test
    fun twoKeysPlayTwoSoundsAndShowTheirNames() {
        val activity = openPiano()
        val audio = runBlocking { activity.viewModel.screenStateFlow.first()!! }
        val view = activity.binding.pianoView
        val c = view.whitePianoKeys!![2][0]!!
        val e = view.whitePianoKeys!![2][2]!!
        touch(view, c)
        assertEquals("C2", activity.binding.tvRunNameKey.text.toString())
        touch(view, e)
        assertEquals("E2", activity.binding.tvRunNameKey.text.toString())
        assertNotEquals(c.voiceId, e.voiceId)
        assertTrue(soundPlayed(activity, audio, c) && soundPlayed(activity, audio, e))
    }

    @Test
    fun seekBarScrollsAndPrevNextFollowTheEnds() {
        val b = openPiano().binding
        assertFalse(b.btnSeekPrev.isEnabled)
        b.pianoKeyboard.progress = 50
        assertTrue(b.pianoView.scrollX > 0)
        assertTrue(b.btnSeekPrev.isEnabled && b.btnSeekNext.isEnabled)
        click(b.btnSeekNext)
        assertEquals(100, b.pianoKeyboard.progress)
        assertFalse(b.btnSeekNext.isEnabled)
        click(b.btnSeekPrev)
        assertEquals(0, b.pianoView.scrollX)
        assertFalse(b.btnSeekPrev.isEnabled)
        assertTrue(b.btnSeekNext.isEnabled)
    }

    @Test
    fun backFinishesThePianoScreen() {
        val activity = openPiano()
        click(activity.binding.btnBack)
        assertTrue(activity.isFinishing)
    }
}
