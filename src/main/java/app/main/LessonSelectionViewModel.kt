package app.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.audio.PianoAudioUtils
import com.norribex.piano.guide.data.models.PianoRecord
import com.norribex.piano.guide.ui.models.LessonUIModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.io.File

/**
 * The piano screen's shared state: the key sounds, and the lesson picked to play on
 * the piano. The lesson list (a fragment of the same activity) picks through [selectLesson].
 */
class LessonSelectionViewModel(application: Application) : AndroidViewModel(application) {
    var isLessonLoaded: Boolean = false
    var selectedRecord: PianoRecord? = null

    private val lessonFlow = MutableSharedFlow<LessonUIModel>(replay = 1, extraBufferCapacity = 1)
    val uiStateFlow: Flow<LessonUIModel> = lessonFlow

    /** The lesson the piano has now (an empty one before the first pick). */
    val lessonState = MutableStateFlow(LessonUIModel("", "", "", false, false, ""))

    private val audioState = MutableStateFlow<PianoAudioUtils?>(null)

    /**
     * The loaded key sounds. A screen's PianoView.release() drops their pool, and this model
     * outlives a recreated screen: a released set is loaded again for the screen that asks next.
     */
    val screenStateFlow: Flow<PianoAudioUtils?> = audioState.filterNotNull()
        .onEach { if (it.soundPool == null) loadSounds() }
        .filter { it.soundPool != null }

    init {
        loadSounds()
    }

    /** Until the sounds are in, no screen gets any. */
    private fun loadSounds() {
        audioState.value = null
        viewModelScope.launch(Dispatchers.IO) {
            val audioUtils = PianoAudioUtils(getApplication())
            audioUtils.loadMusic()
            audioState.value = audioUtils
        }
    }

    fun selectLesson(lesson: LessonUIModel) {
        isLessonLoaded = true
        lessonState.value = lesson
        lessonFlow.tryEmit(lesson)
    }

    /** A keyboard recording picked in the recordings list: the piano plays it like a lesson. */
    fun setRecords(records: List<PianoRecord>) {
        val record = records.first()
        selectedRecord = record
        selectLesson(LessonUIModel(File(record.path).nameWithoutExtension, "", record.path, false, false, ""))
    }

    /** Sets the picked recording; null after it is deleted. */
    fun clearSelection(record: PianoRecord?) {
        selectedRecord = record
    }
}
