package app.main

import app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class PianoViewModel(
    private val pianoRecordRepository: PianoRecordRepository
) : BaseViewModel() {
    private val recordsState = MutableStateFlow<PianoRecordsState>(Idle)
    val records = recordsState.asStateFlow()
}
