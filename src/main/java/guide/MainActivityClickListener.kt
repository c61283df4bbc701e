package guide

import android.Manifest
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.lesson.LessonRunnable
import app.piano.guide.MainActivityAction
import app.piano.guide.RecordDialogHelper
import app.piano.guide.SaveRecordingSuspend
import app.piano.guide.StartKeyboardRecording
import app.piano.guide.StartMicRecording
import com.norribex.piano.guide.R
import com.norribex.piano.guide.ui.piano.MainActivity
import kotlinx.coroutines.launch

/**
 * Clicks of the piano screen's buttons, picked by kind: 1 opens the lesson list, 6 goes back after
 * the "inter_back" interstitial, 7 offers the two key modes (two players or double keyboard).
 * Recording: 8 record (asks RECORD_AUDIO, whose result shows the input-mode dialog), 3 and 2 the
 * dialog's keyboard and mic buttons, 0 stop (asks the take's name, then saves it; no name fails
 * the take).
 */
class MainActivityClickListener(
    private val activity: MainActivity,
    private val kind: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            1 -> MainActivityAction(activity, 0).invoke()
            6 -> activity.adsViewModel.showInterstitial(activity, "inter_back") {
                MainActivityAction(activity, 2).invoke()
            }
            7 -> AlertDialog.Builder(activity)
                .setItems(R.array.piano_key_modes) { _, which ->
                    MainActivityAction(activity, if (which == 0) 3 else 4).invoke()
                }
                .show()
            8 -> activity.resultLauncher.launch(Manifest.permission.RECORD_AUDIO)
            3 -> {
                activity.setCurrentDialog(null)
                activity.lifecycleScope.launch { StartKeyboardRecording(activity)(this) }
            }
            2 -> {
                activity.setCurrentDialog(null)
                activity.lifecycleScope.launch { StartMicRecording(activity)(this) }
            }
            0 -> {
                val pianoView = activity.binding.pianoView
                pianoView.pauseRecordSound()
                RecordDialogHelper.showRecordDialog(
                    activity = activity,
                    recordType = pianoView.recordType,
                    record = null,
                    onRenameSuccess = { saved, path ->
                        if (saved && path != null) {
                            activity.lifecycleScope.launch { SaveRecordingSuspend(activity, path)(this) }
                        } else {
                            pianoView.stopRecordSound()
                            LessonRunnable(false, activity).run()
                        }
                    },
                    pushPopupPlay = { MainActivityAction(activity, 1).invoke() }
                )
            }
        }
    }
}
