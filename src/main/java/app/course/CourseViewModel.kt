package app.course

import app.extensions.toCourseUIModel
import app.ui.base.BaseViewModel
import com.norribex.piano.guide.data.models.CourseLevel
import com.norribex.piano.guide.data.models.CourseModel
import com.norribex.piano.guide.ui.models.CourseUIModel
import course.datastore.CourseDataSource
import kotlinx.coroutines.flow.MutableStateFlow

class CourseViewModel(private val courseLocalDataSource: CourseDataSource) : BaseViewModel() {

    // data
    private val currentCourse: CourseUIModel =
        CourseModel("1", "course/easy/01_fur_elise.json", false, false)
            .toCourseUIModel(CourseLevel.EASY)

    // state
    private val mutableState = MutableStateFlow<List<Any?>?>(null)
    /**
     * The mutable flow itself is exposed, so anything holding state can also set it. It starts as
     * null until a list is published.
     */
    val state = mutableState

    // variable
    val items: ArrayList<Any?> = ArrayList()
    var selectedPath: String? = null
    var pending: Boolean = false
}
