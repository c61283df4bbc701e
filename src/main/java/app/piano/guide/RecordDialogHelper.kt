package app.piano.guide

import android.app.Activity
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.c_2
import com.norribex.piano.guide.R
import com.norribex.piano.guide.data.models.PianoRecord
import com.veltavo.pianoview.entity.Piano
import java.io.File

/**
 * Asks for a recording's name. Keyboard recordings live in filesDir/RecordKeyboard as .json, mic
 * recordings in filesDir/MicRecord as .mp3. With a [record] the dialog renames it, otherwise it
 * names a new recording.
 */
object RecordDialogHelper {

    /** The path a recording of [recordType] gets under [name]. */
    fun recordPath(activity: Activity, recordType: Piano.RecordType, name: String): String =
        if (recordType == Piano.RecordType.KEYBOARD) {
            File(File(activity.filesDir, "RecordKeyboard"), "$name.json").path
        } else {
            File(File(activity.filesDir, "MicRecord"), "$name.mp3").path
        }

    /**
     * Calls [onRenameSuccess] with true and the new path once a name is saved. An empty name, or
     * one another recording has, gives false and no path (and the rename fail message when
     * renaming); cancel gives false. [pushPopupPlay] runs as the dialog opens.
     */
    fun showRecordDialog(
        activity: Activity,
        recordType: Piano.RecordType,
        record: PianoRecord?,
        onRenameSuccess: (Boolean, String?) -> Unit,
        pushPopupPlay: () -> Unit
    ) {
        pushPopupPlay()
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_record_name, null, false)
        val nameEdit = view.findViewById<EditText>(R.id.edtRecordName)
        record?.let { nameEdit.setText(File(it.path).nameWithoutExtension) }
        val dialog = AlertDialog.Builder(activity, R.style.InputModeDialogTheme)
            .setView(view).setCancelable(false).create()
        view.findViewById<TextView>(R.id.btnCancelName).setOnClickListener {
            dialog.dismiss()
            onRenameSuccess(false, null)
        }
        view.findViewById<TextView>(R.id.btnSaveName).setOnClickListener {
            dialog.dismiss()
            val name = nameEdit.text.toString().trim()
            val path = recordPath(activity, recordType, name)
            if (name.isEmpty() || File(path).exists()) {
                if (record != null) c_2.s1(activity, R.string.msg_rename_record_fail)
                onRenameSuccess(false, null)
            } else {
                onRenameSuccess(true, path)
            }
        }
        dialog.show()
    }
}
