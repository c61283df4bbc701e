package app.main

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.ads.AdCoordinator
import app.lesson.LessonFilter
import app.lesson2.LessonTab
import app.ui.base.BaseViewModel
import com.norribex.piano.guide.ui.models.LessonUIModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class LessonViewModel(
    private val context: Context,
    val lessonRepository: LessonRepository,
    val appSetting: AdCoordinator
) : BaseViewModel() {
    var query: String? = null
    val lessonList = arrayListOf<Any>()
    private var filter: LessonFilter = LessonFilter.All
    private val filterState = MutableStateFlow<List<Any>>(emptyList())
    val lessons = filterState
    var currentIndex = 0
    /** The selected lesson; before the list is read, an empty sample. */
    val uiState = MutableStateFlow(LessonUIModel("", "", "", true, false, ""))
    var selectedLessonType = LessonTab.GRAND_STAFF

    init {
        setFilter(filter)
    }

    fun setFilter(filter: LessonFilter) {
        this.filter = filter
        if (lessonList.isEmpty()) {
            viewModelScope.launch(Dispatchers.IO) { CollectLessonsTask(this@LessonViewModel).run() }
        } else {
            viewModelScope.launch { FilterLessonsTask(filter, this@LessonViewModel).run() }
        }
    }

    fun selectLesson(index: Int) {
        currentIndex = index
        (lessonList.getOrNull(index) as? LessonUIModel)?.let { uiState.value = it }
        // The new list is shown through the filter and search in force
        if (lessonList.isNotEmpty()) setFilter(filter)
    }

    fun setLessonTypeSelected(tab: LessonTab) {
        selectedLessonType = tab
        setFilter(LessonFilter(tab.level))
    }

    fun searchLesson(text: String) {
        query = text
        setFilter(filter)
    }

    /** A lesson marked locked in the data stays locked until its name is stored as unlocked. */
    fun isLocked(name: String): Boolean = lessonRepository.datastore.isLockedByDefault(name) &&
        name.lowercase() !in appSetting.preferences.getStringSet("LESSONS_UNLOCKED", null).orEmpty()

    /** Unlocks the listed lesson with this data path, then shows the list again on the given tab. */
    fun unlockLesson(path: String, tabIndex: Int) {
        val lesson = lessonList.filterIsInstance<LessonUIModel>().firstOrNull { it.dataPath == path } ?: return
        selectedLessonType = LessonTab.entries.getOrElse(tabIndex) { LessonTab.GRAND_STAFF }
        filter = LessonFilter(selectedLessonType.level)
        viewModelScope.launch { SaveLessonTask(this@LessonViewModel, lesson.lessonName).run() }
    }
}
