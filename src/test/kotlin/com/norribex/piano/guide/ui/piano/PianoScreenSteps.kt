package com.norribex.piano.guide.ui.piano

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.audio.PianoAudioUtils
import com.veltavo.pianoview.entity.PianoKey
import com.veltavo.pianoview.view.PianoView
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/** What a user does on the piano screens: wait, tap, touch a key. */

/** Runs the main looper until [done] holds (the key sounds and auto-play post back to it). */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(5)
    }
    assertTrue(done())
}

/** A tap, after the clicks' debounce time has passed. */
fun click(view: View) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The keyboard (a drawn view) is built on its first draw. */
fun draw(view: View) =
    view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))

/** A finger down and up on the lower part of [key]. */
fun touch(view: PianoView, key: PianoKey) {
    val area = key.areaOfKey!!.first()!!
    val now = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val x = (area.centerX() - view.scrollX).toFloat()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, (area.bottom - 2).toFloat(), 0))
    }
}

/** The piano screen as the home tab opens it, with its key sounds loaded and its keyboard drawn. */
fun openPiano(screen: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java)): MainActivity {
    val activity = screen.setup().visible().get()
    idleUntil { activity.binding.progressAnimationView.visibility == View.GONE }
    draw(activity.binding.pianoView)
    return activity
}

/** Whether [audio] played [key]'s sound, which it loads from its copy under the cache folder. */
fun soundPlayed(context: Context, audio: PianoAudioUtils, key: PianoKey) =
    shadowOf(audio.soundPool).wasPathPlayed(File(context.cacheDir, "piano_sounds/${key.voiceId}.wav").path)
