package app.course

import androidx.lifecycle.viewModelScope
import app.extensions.toCourseUIModel
import app.lesson.LessonCallback
import app.ui.base.BaseViewModel
import com.norribex.piano.guide.data.models.CourseLevel
import com.norribex.piano.guide.data.models.CourseModel
import com.norribex.piano.guide.ui.models.CourseUIModel
import course.datastore.CourseDataSource
import course.datastore.CourseLevelFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class CourseViewModel(val localDataSource: CourseDataSource) : BaseViewModel() {

    // data
    val currentCourse: CourseUIModel =
        CourseModel("1", "course/easy/01_fur_elise.json", false, false)
            .toCourseUIModel(CourseLevel.EASY)

    // state
    val mutableState = MutableStateFlow<CourseUIModel?>(null)
    /**
     * The mutable flow itself is exposed, so anything holding state can also set it. It starts as
     * null until a course is published.
     */
    val state = mutableState

    // variable
    val items: ArrayList<CourseModel> = ArrayList()
    var selectedPath: String? = null
    var isCompleted: Boolean = false
    private var completionJob: Job? = null

    /**
     * The play screen's step becomes the current course, as stored in its level. The items of an
     * earlier level are dropped, so the next completion loads and saves this one.
     */
    fun setCourse(dataPath: String, level: CourseLevel) {
        completionJob?.cancel()
        items.clear()
        selectedPath = dataPath
        isCompleted = false
        mutableState.value = null
        viewModelScope.launch {
            val courses = flow(CourseLevelFlow(localDataSource, level)).first()
            mutableState.value = courses.firstOrNull { it.dataPath == dataPath }?.toCourseUIModel(level)
        }
    }

    /**
     * Marks the selected step completed and saves its level; the callback then gets the step
     * that follows it (null after the last one).
     */
    fun markCoursesCompleted(level: CourseLevel, callback: LessonCallback) {
        completionJob?.cancel()
        completionJob = viewModelScope.launch {
            CourseCollectCoroutine.collect(this, this@CourseViewModel, level, callback)
        }
    }
}
