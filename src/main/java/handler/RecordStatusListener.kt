package handler

import android.view.View
import app.lesson.LessonRunnable
import com.norribex.piano.guide.ui.piano.MainActivity
import com.veltavo.pianoview.listener.OnRecordListener

/**
 * The piano screen's recording listener (kind 11): the countdown and the elapsed time show in the
 * status text, the stop button shows once recording runs, and the save result goes to
 * LessonRunnable (the saved dialog, or the failure message).
 */
class RecordStatusListener(private val activity: MainActivity, private val kind: Int) : OnRecordListener {

    override fun onRecordWaiting(remaining: Long) {
        activity.binding.btnRecord.visibility = View.INVISIBLE
        activity.binding.statusText.text = (remaining / 1000L).toString()
    }

    override fun onRecordStarted() {
        activity.binding.btnStopRecord.visibility = View.VISIBLE
    }

    override fun onRecording(elapsed: Long, elapsedText: String) {
        activity.binding.statusText.text = elapsedText
    }

    override fun onRecordPaused() {}

    override fun onRecordStopped() {}

    override fun onRecordSaved(success: Boolean, path: String) {
        activity.binding.statusText.text = ""
        if (success) {
            activity.binding.btnStopRecord.visibility = View.INVISIBLE
            activity.binding.btnRecord.visibility = View.VISIBLE
        }
        LessonRunnable(success, activity).run()
    }
}
