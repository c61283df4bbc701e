/*
 * Runs one of two UI actions, chosen by kind. Kind 0 hides the lesson's progress animation and,
 * when flag is set, replaces any open dialog with a record-failed dialog. Kind 1 reports a
 * recording's outcome on MainActivity: it shows RecordSuccessFragment on success, or a toast plus
 * button changes on failure. Any other kind does nothing. Target must be a LessonFragment for kind
 * 0, and a MainActivity or null for kind 1.
 */
package app.lesson

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import com.norribex.piano.guide.R
import app.databinding.CoursePreviewBinding
import com.norribex.piano.guide.databinding.MainActivityBinding
import app.piano.guide.RecordSuccessFragment
import bindings.RecordFailedLayoutBinding
import com.bumptech.glide.d_2
import com.norribex.piano.guide.ui.piano.MainActivity

class LessonRunnable(
    val kind: Int,
    val target: Any?,
    val flag: Boolean
) : Runnable {

    /**
     * Shortcut for kind 1: the activity becomes the target, and flag tells success (true) from
     * failure (false).
     */
    constructor(flag: Boolean, activity: MainActivity?) : this(1, activity, flag)

    override fun run() {
        when (kind) {
            0 -> {
                val f = target
                val b = flag
                ((f as LessonFragment).binding as CoursePreviewBinding).progressAnimationView.isGone = true
                if (b) {
                    // A detached fragment has no context, so no dialog can be inflated and only
                    // the progress view is hidden.
                    val context = f.context
                    if (context != null) {
                        // The old dialog is dismissed and cleared first, so f.dialog holds at most
                        // one dialog.
                        f.dialog?.dismiss()
                        f.dialog = null
                        val view = LayoutInflater.from(context).inflate(R.layout.record_failed_layout, null, false)
                        // Id of the view being looked up, reported if it is missing
                        var requiredId: Int = R.id.btnCancel
                        // Views are checked in the order btnCancel, btnPlay, tvTitle, tvMessage,
                        // and requiredId moves forward before each lookup. On failure it therefore
                        // names the first missing view; for example, a layout that lacks tvTitle
                        // throws with tvTitle's resource name.
                        val cancelButton = view.findViewById<TextView>(R.id.btnCancel)
                        if (cancelButton != null) {
                            requiredId = R.id.btnPlay
                            val playButton = view.findViewById<TextView>(R.id.btnPlay)
                            if (playButton != null) {
                                requiredId = R.id.tvTitle
                                if (view.findViewById<TextView>(R.id.tvTitle) != null) {
                                    requiredId = R.id.tvMessage
                                    if (view.findViewById<TextView>(R.id.tvMessage) != null) {
                                        RecordFailedLayoutBinding(view as ConstraintLayout, cancelButton, playButton)
                                        // With setCancelable(false), back presses and outside
                                        // touches do not close the dialog.
                                        f.dialog = AlertDialog.Builder(context, R.style.CustomAlertDialogTheme).setView(view).setCancelable(false).create()
                                        d_2.P(LessonCallback(f, 0), cancelButton)
                                        d_2.P(LessonCallback(f, 1), playButton)
                                        f.dialog?.let { dlg ->
                                            dlg.setOnShowListener(EmptyShowListener())
                                            dlg.setOnDismissListener(DismissListener(f, 1))
                                            dlg.show()
                                            return
                                        }
                                        return
                                    }
                                }
                                // Reached when tvTitle or tvMessage is missing.
                                val resourceName: String = view.getResources().getResourceName(requiredId)
                                val errorMessage: String = "Missing required view with ID: ".plus(resourceName)
                                throw NullPointerException(errorMessage)
                            }
                        }
                        // Reached when btnCancel or btnPlay is missing.
                        val resourceName: String = view.getResources().getResourceName(requiredId)
                        val errorMessage: String = "Missing required view with ID: ".plus(resourceName)
                        throw NullPointerException(errorMessage)
                    }
                }
                return
            }
            1 -> {
                val f = target
                val b = flag
                val mainActivity = f as MainActivity?
                if (b) {
                    // Showing a dialog fragment after the state has been saved throws
                    // IllegalStateException. The success fragment is therefore skipped when the
                    // activity is null, has saved its state, or is finishing.
                    if (mainActivity != null &&
                        !mainActivity.getSupportFragmentManager().isStateSaved() &&
                        !mainActivity.isFinishing()
                    ) {
                        val recordSuccessFragment = RecordSuccessFragment()
                        recordSuccessFragment.setArguments(Bundle())
                        recordSuccessFragment.show(mainActivity.getSupportFragmentManager(), "RecordDoneFragment")
                    }
                } else {
                    // Unlike the success path, failure needs a non-null activity: mainActivity!!
                    // throws NullPointerException on null. INVISIBLE hides the stop button but
                    // keeps its layout space.
                    Toast.makeText(mainActivity!!, "Record failed!", Toast.LENGTH_SHORT).show()
                    d_2.T((mainActivity.binding as MainActivityBinding).btnRecord)
                    (mainActivity.binding as MainActivityBinding).btnStopRecord.setVisibility(View.INVISIBLE)
                }
                return
            }
        }
    }
}
