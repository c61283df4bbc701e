/*
 * Handles the rename dialog's result. On success it renames the file on disk, reloads the list and
 * shows a message. If the renamed file is the one in the current lesson state, it also pushes a
 * record with the new path to the shared view model.
 */
package app.piano.guide

import com.norribex.piano.guide.data.models.PianoRecord as RecordFile
import com.bumptech.glide.c_2
import com.norribex.piano.guide.R
import java.io.File

class RenameRecordCallback(
    private val file: RecordFile,
    private val fragment: RecordPlaybackFragment
) : (Boolean, String?) -> Unit {
    override fun invoke(success: Boolean, newFilePath: String?) {
        // A failed dialog or a null path does nothing and shows no message.
        if (success && newFilePath != null) {
            if (File(file.path).renameTo(File(newFilePath))) {
                with(fragment) {
                    // Reloads the list from storage so the new file name appears.
                    onInflated()
                    context?.let { c_2.s1(it, R.string.msg_rename_record_success) }
                    val currentPracticeData = sharedViewModel.lessonState.value.dataPath
                    // Compares the old path with the lesson state's data path, so the piano screen
                    // isn't left pointing at a file that no longer exists.
                    if (file.path == currentPracticeData) {
                        val newFile = File(newFilePath)
                        // Only the path changes; creation time and duration are copied from the
                        // old record.
                        val recordFile = RecordFile(
                            newFilePath,
                            file.timeCreated,
                            file.duration
                        )
                        sharedViewModel.setRecords(listOf(recordFile))
                    }
                }
            } else {
                fragment.context?.let { c_2.s1(it, R.string.msg_rename_record_fail) }
            }
        }
    }
}
