/*
 * Checks the piano screen: it opens from home's piano item, its keys play and name themselves, the
 * mini-map seek bar and the prev and next buttons scroll the keyboard, and back closes it. Most
 * tests open the screen through the shared openPiano helper. The sound test keeps the activity
 * controller so that it can recreate the screen and check the keys again on the new instance. Each
 * assertion reads the bound views or the view model of the activity under test.
 */
package com.norribex.piano.guide.ui.piano

import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import androidx.core.graphics.ColorUtils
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

/** The piano screen: open it, play by touch, scroll the keyboard, back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w640dp-h360dp")
class MainActivityTest {

    @Test
    fun homePianoTabOpensThePianoScreen() {
        // Home is built directly here, without going through the intro.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        click(home.findViewById(R.id.itemPiano))
        val next = shadowOf(home).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val piano = Robolectric.buildActivity(MainActivity::class.java, next).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Both the keyboard and its mini-map seek bar must be on screen.
        assertTrue(piano.binding.pianoView.isShown && piano.binding.pianoKeyboard.isShown)
        // Play waits for a lesson.
        assertFalse(piano.binding.btnPlayOrPause.isEnabled)
        // A keyboard screen is a landscape screen; there every control lies whole inside the window, and the title shows.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, piano.packageManager.getActivityInfo(piano.componentName, 0).screenOrientation)
        val decor = piano.window.decorView
        for (id in listOf(R.id.btnBack, R.id.titleText, R.id.btnListSound, R.id.btnPlayOrPause, R.id.btnLoop,
            R.id.speedSeekbar, R.id.btnRecord, R.id.btnChooseKeyMode, R.id.btnAds, R.id.tvLabel, R.id.btnSeekPrev, R.id.btnSeekNext)) {
            val shown = Rect()
            val view = piano.findViewById<View>(id)
            // A visible rect as wide as the view means the control is not clipped sideways; only
            // the width is compared.
            assertTrue(view.getGlobalVisibleRect(shown) && shown.width() == view.width)
            // The visible rect must also lie inside the window's bounds.
            assertTrue(Rect(0, 0, decor.width, decor.height).contains(shown))
        }
    }

    @Test
    fun twoKeysPlayTwoSoundsAndShowTheirNames() {
        // The controller is kept so that the same screen can be recreated later.
        val screen = Robolectric.buildActivity(MainActivity::class.java)
        val activity = openPiano(screen)
        // first() takes the flow's first value, and the `!!` fails if that value is null; the
        // result is the audio object that soundPlayed checks.
        val audio = runBlocking { activity.viewModel.screenStateFlow.first()!! }
        val view = activity.binding.pianoView
        // These are white keys of group 2 at positions 0 and 2, which the screen names C2 and E2.
        val c = view.whitePianoKeys!![2][0]!!
        val e = view.whitePianoKeys!![2][2]!!
        touch(view, c)
        assertEquals("C2", activity.binding.tvRunNameKey.text.toString())
        touch(view, e)
        assertEquals("E2", activity.binding.tvRunNameKey.text.toString())
        // Different voice ids show that the two keys use separate sounds.
        assertNotEquals(c.voiceId, e.voiceId)
        assertTrue(soundPlayed(activity, audio, c) && soundPlayed(activity, audio, e))
        // The name stands out from the white keys below it.
        val name = activity.binding.tvRunNameKey
        // ColorUtils.calculateContrast throws on a translucent background, and the cast fails
        // unless the background is a plain color; 4.5:1 is the WCAG AA ratio for normal text.
        assertTrue(ColorUtils.calculateContrast(name.currentTextColor, (name.background as ColorDrawable).color) >= 4.5)

        // The screen recreated (a configuration change): its keys sound again.
        screen.recreate()
        // After recreate() the controller holds a new activity, so every view and the view model
        // are read again from it.
        val again = screen.get()
        idleUntil { again.binding.progressAnimationView.visibility == View.GONE }
        draw(again.binding.pianoView)
        val key = again.binding.pianoView.whitePianoKeys!![2][0]!!
        touch(again.binding.pianoView, key)
        // The audio is read from the new instance's view model, not reused from the first one.
        assertTrue(soundPlayed(again, runBlocking { again.viewModel.screenStateFlow.first()!! }, key))
    }

    @Test
    fun seekBarScrollsAndPrevNextFollowTheEnds() {
        val b = openPiano().binding
        // The mini-map's thumb is the share of the keyboard that shows.
        idleUntil { b.pianoKeyboard.thumb.intrinsicWidth == (b.pianoKeyboard.width * b.pianoView.percentProgress).toInt() }
        // A width between 1 and one less than the bar shows that the keyboard is wider than the
        // screen.
        assertTrue(b.pianoKeyboard.thumb.intrinsicWidth in 1 until b.pianoKeyboard.width)
        assertFalse(b.btnSeekPrev.isEnabled)
        // Setting the progress by code must scroll the keyboard and enable both buttons.
        b.pianoKeyboard.progress = 50
        assertTrue(b.pianoView.scrollX > 0)
        assertTrue(b.btnSeekPrev.isEnabled && b.btnSeekNext.isEnabled)
        click(b.btnSeekNext)
        // One tap on next reaches the far end, progress 100, which disables next.
        assertEquals(100, b.pianoKeyboard.progress)
        assertFalse(b.btnSeekNext.isEnabled)
        click(b.btnSeekPrev)
        // One tap on prev returns to the left end, which disables prev and enables next again.
        assertEquals(0, b.pianoView.scrollX)
        assertFalse(b.btnSeekPrev.isEnabled)
        assertTrue(b.btnSeekNext.isEnabled)
    }

    @Test
    fun backFinishesThePianoScreen() {
        val activity = openPiano()
        // The screen must finish after a tap on its back button.
        click(activity.binding.btnBack)
        assertTrue(activity.isFinishing)
    }
}
