/*
 * Builds the keyboard recording list from the JSON files in the RecordKeyboard folder of the app's
 * files directory. The files are ordered by FileSortComparator, and each becomes a PianoRecord
 * with its path, modification time and duration 0, then the list is emitted once.
 */
package course.datastore

import com.norribex.piano.guide.data.models.PianoRecord
import kotlinx.coroutines.flow.FlowCollector
import util.FileSortComparator
import java.io.File

class KeyboardRecordLoader(private val storage: RecordStorage) {
    suspend fun load(collector: FlowCollector<List<PianoRecord>>) {
        val recordList = mutableListOf<PianoRecord>()

        val dir = File(storage.context.filesDir, "RecordKeyboard")

        // A missing folder makes listFiles return null, so an empty list is emitted.
        dir.listFiles()
            ?.filter { it.extension.equals("json", true) }
            // The argument selects which file ordering the comparator applies
            ?.sortedWith(FileSortComparator(2))
            ?.forEach {
                recordList.add(
                    PianoRecord(
                        it.absolutePath,
                        it.lastModified(),
                        0L,
                    )
                )
            }

        collector.emit(recordList)
    }
}
