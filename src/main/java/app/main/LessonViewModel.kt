package app.main

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.lesson.LessonFilter
import app.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class LessonViewModel(
    private val context: Context,
    val lessonRepository: LessonRepository,
    val appSetting: AppSetting
) : BaseViewModel() {
    var query: String? = null
    val lessonList = arrayListOf<Any>()
    private var filter: LessonFilter = LessonFilter.All
    private val filterState = MutableStateFlow<List<Any>>(emptyList())
    val lessons = filterState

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
}
