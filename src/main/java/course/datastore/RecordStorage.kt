/*
 * Exposes the keyboard and microphone recording lists as cold flows. Each collection creates a
 * fresh loader, which rescans its folder under context.filesDir and emits one list.
 */
package course.datastore

import android.content.Context
import com.norribex.piano.guide.data.models.PianoRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RecordStorage(val context: Context) {

    /** The keyboard recordings, newest first. */
    fun getKeyboardRecordFiles(): Flow<List<PianoRecord>> = flow { KeyboardRecordLoader(this@RecordStorage).load(this) }

    /** The microphone recordings, newest first. */
    fun getMicRecordFiles(): Flow<List<PianoRecord>> = flow { MicRecordLoader(this@RecordStorage).load(this) }
}
