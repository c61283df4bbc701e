/*
 * Records on MainActivity's piano under Robolectric and checks what lands in filesDir: keyboard
 * takes as JSON under RecordKeyboard and microphone takes as audio under MicRecord. The helpers
 * follow the screen's order: grant the microphone, press btnRecord, pick the input in the dialog,
 * wait out the countdown, press a key, then stop and save under a name. After saving, the
 * RecordDoneFragment dialog offers a new take or the list. A last test checks that, without the
 * permission, the system request comes before any dialog.
 */
package app.piano.guide

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.norribex.piano.guide.R
import com.norribex.piano.guide.ui.piano.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Recording on the piano screen: from the keyboard, from the microphone, the result and its actions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w640dp-h360dp")
class RecordingTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun openPiano(): MainActivity {
        // Granted before the activity starts so that btnRecord goes straight to the input dialog;
        // without it the screen asks first, as the last test shows.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        // The countdown that startRecording waits out depends on this value, and it has to end
        // within waitFor's limit.
        activity.binding.pianoView.timeWaitingRecord = 1000
        return activity
    }

    private fun <T> waitFor(get: () -> T?): T {
        repeat(300) {
            // Each try moves the main looper's clock on by 100 ms, so delayed posts such as the
            // countdown run; 300 tries cover 30 s of looper time. A false result counts as not
            // yet, so Boolean conditions can be passed directly.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            get()?.takeIf { it != false }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** btnRecord, then the input dialog's [mode] button; returns once the countdown is over. */
    private fun startRecording(activity: MainActivity, mode: Int) {
        activity.binding.btnRecord.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // mode is a view id in the input dialog, either R.id.btnKeyboard or R.id.btnMic.
        ShadowDialog.getLatestDialog().findViewById<TextView>(mode).performClick()
        waitFor { activity.binding.btnStopRecord.isVisible }
    }

    private fun pressAKey(activity: MainActivity) {
        val piano = activity.binding.pianoView
        // Drawing into a bitmap of the view's own size runs the piano's draw pass before any touch
        // arrives.
        piano.draw(Canvas(Bitmap.createBitmap(piano.width, piano.height, Bitmap.Config.ARGB_8888)))
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A down and then an up at x = 10, 5 px above the bottom edge: a single press near the
            // left end of the keyboard.
            piano.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, piano.height - 5f, 0))
        }
    }

    /** btnStopRecord, then the name dialog's save with [name]. */
    private fun stopAndSave(activity: MainActivity, name: String) {
        activity.binding.btnStopRecord.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edtRecordName).setText(name)
        dialog.findViewById<TextView>(R.id.btnSaveName).performClick()
    }

    private fun savedDialog(activity: MainActivity) =
        waitFor { activity.supportFragmentManager.findFragmentByTag("RecordDoneFragment") as RecordSuccessFragment? }

    @Test
    fun keyboardTakesAreSavedAsJsonAndTheSavedDialogRecordsAgainOrOpensTheList() {
        val activity = openPiano()
        startRecording(activity, R.id.btnKeyboard)
        pressAKey(activity)
        stopAndSave(activity, "first")
        val saved = savedDialog(activity)
        // More than 2 bytes means the file holds more than the empty array "[]", so the pressed
        // key was recorded.
        assertTrue(File(app.filesDir, "RecordKeyboard/first.json").length() > 2)
        assertTrue(activity.binding.btnRecord.isVisible)

        saved.binding.btnNewRecord.performClick()
        // The saved dialog must be gone before the input dialog it opened is looked up.
        waitFor { !saved.isAdded }
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btnKeyboard).performClick()
        waitFor { activity.binding.btnStopRecord.isVisible }
        pressAKey(activity)
        stopAndSave(activity, "second")
        // savedDialog finds the dialog by tag and could return the old instance; takeIf waits for
        // a new one.
        val again = waitFor { savedDialog(activity).takeIf { it !== saved } }
        assertTrue(File(app.filesDir, "RecordKeyboard/second.json").exists())

        again.binding.btnShowList.performClick()
        val list = waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is LessonAndRecordFragment } }
        val pager = waitFor { list.view?.findViewById<ViewPager2>(R.id.pager) }
        // After keyboard takes the list opens at page 0.
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun micTakeIsSavedAsAudio() {
        val activity = openPiano()
        startRecording(activity, R.id.btnMic)
        // What a device's recorder would have written (Robolectric's MediaRecorder writes nothing).
        File(app.filesDir, "Tmp/record_tmp.mp3").writeText("audio")
        stopAndSave(activity, "voice")
        savedDialog(activity)
        // The saved file must hold exactly the bytes written to Tmp/record_tmp.mp3.
        assertEquals("audio", File(app.filesDir, "MicRecord/voice.mp3").readText())
    }

    @Test
    fun anEmptyNameFailsTheTake() {
        val activity = openPiano()
        startRecording(activity, R.id.btnKeyboard)
        pressAKey(activity)
        // A name of only spaces counts as empty.
        stopAndSave(activity, "  ")
        waitFor { ShadowToast.getTextOfLatestToast() == "Record failed!" }
        assertTrue(activity.binding.btnRecord.isVisible)
        assertFalse(activity.binding.btnStopRecord.isVisible)
        // list() is null for a missing folder, so the null check covers both a missing and an
        // empty folder.
        assertEquals(null, File(app.filesDir, "RecordKeyboard").list()?.firstOrNull())
    }

    @Test
    fun recordingAsksForTheMicrophoneBeforeTheInputDialog() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        activity.binding.btnRecord.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        assertEquals(null, ShadowDialog.getLatestDialog())
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Robolectric does not deliver the result by itself, so the callback is called by hand
        // after the grant.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btnMic).isShown)
    }
}
