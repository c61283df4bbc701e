/*
 * Builds the microphone recording list from the MP3 files in the MicRecord folder, ordered by
 * FileSortComparator. MediaMetadataRetriever reads each file's length, and each file becomes a
 * PianoRecord with its path, modification time and duration in milliseconds, then the list is
 * emitted once.
 */
package course.datastore

import android.media.MediaMetadataRetriever
import com.norribex.piano.guide.data.models.PianoRecord
import kotlinx.coroutines.flow.FlowCollector
import util.FileSortComparator
import java.io.File

class MicRecordLoader(private val storage: RecordStorage) {

    suspend fun load(collector: FlowCollector<List<PianoRecord>>) {
        val records = mutableListOf<PianoRecord>()

        val dir = File(storage.context.filesDir, "MicRecord")

        // A missing folder makes listFiles return null, so an empty list is emitted.
        dir.listFiles()
            ?.filter { it.extension.equals("mp3", true) }
            // The argument selects which file ordering the comparator applies
            ?.sortedWith(FileSortComparator(3))
            ?.forEach {
                val durationMillis = if (it.exists()) {
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(it.absolutePath)
                        // The duration metadata comes back as a string; a missing or non-numeric
                        // value becomes 0.
                        val duration = retriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            ?.toLongOrNull() ?: 0L
                        duration
                    } catch (e: Exception) {
                        // An unreadable file is listed too, with duration 0.
                        0L
                    } finally {
                        // This runs in finally, so the retriever is freed whether reading succeeds
                        // or throws.
                        retriever.release()
                    }
                } else {
                    0L
                }

                records.add(
                    PianoRecord(
                        it.absolutePath,
                        it.lastModified(),
                        durationMillis,
                    )
                )
            }

        collector.emit(records)
    }
}
