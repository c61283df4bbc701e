/*
 * Publishes lists of piano recordings: both collect methods feed the same recordsState, which
 * readers observe through records, starting from Idle.
 */
package app.main

import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import com.norribex.piano.guide.data.models.PianoRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PianoViewModel(
    val recordRepo: PianoRecordRepository
) : BaseViewModel() {
    val recordsState = MutableStateFlow<PianoRecordsState>(Idle)
    val records = recordsState.asStateFlow()

    /** Lists the keyboard recordings (JSON files) that [files] reads. */
    fun collectKeyboardRecords(files: Flow<List<PianoRecord>>) = collectRecords(files)

    /** Lists the microphone recordings (audio files) that [files] reads. */
    fun collectMicRecords(files: Flow<List<PianoRecord>>) = collectRecords(files)

    private fun collectRecords(files: Flow<List<PianoRecord>>) {
        // Each call launches another collector on IO that the next call does not cancel, so with
        // two sources the last emitted list wins.
        viewModelScope.launch(Dispatchers.IO) {
            files.collect { recordsState.value = it }
        }
    }
}
