/*
 * Handles the rename button in the record popup: it closes the popup and opens the record dialog
 * for the tapped recording, with RenameRecordCallback handling the result.
 */
package app.piano.guide

import android.view.View
import android.widget.PopupWindow
import androidx.core.view.isVisible
import com.norribex.piano.guide.data.models.PianoRecord as RecordFile
import app.ui.popup.PopupRecordMenuBinding
import com.veltavo.pianoview.entity.Piano

class SharePopupListener(
    private val popupWindow: PopupWindow,
    private val binding: PopupRecordMenuBinding,
    private val fragment: RecordPlaybackFragment,
    private val record: RecordFile
) : View.OnClickListener {
    override fun onClick(v: View?) {
        popupWindow.dismiss()
        // The share button is visible only for microphone recordings, so its visibility gives the
        // record type.
        val recordType =
            if (binding.btnShare.isVisible) Piano.RecordType.MIC else Piano.RecordType.KEYBOARD
        with(fragment) {
            // A fragment that is no longer attached to an activity opens no dialog.
            activity?.let { activity ->
                RecordDialogHelper.showRecordDialog(
                    activity = activity,
                    recordType = recordType,
                    record = record,
                    onRenameSuccess = RenameRecordCallback(record, fragment),
                    pushPopupPlay = { stopPlayback() }
                )
            }
        }
    }

}
