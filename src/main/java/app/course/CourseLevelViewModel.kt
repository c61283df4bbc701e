/*
 * Holds the course data source and exposes the level's course list as a state flow: code writes
 * through mutableLevel and observers read through readOnlyLevel.
 */
package app.course

import app.ui.base.BaseViewModel
import com.norribex.piano.guide.ui.models.CourseUIModel
import course.datastore.CourseDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

public class CourseLevelViewModel(dataSource: CourseDataSource) : BaseViewModel() {
    public val dataSource: CourseDataSource

    public val mutableLevel: MutableStateFlow<List<CourseUIModel>?>
    public val readOnlyLevel: StateFlow<List<CourseUIModel>?>

    /** The level's course name, logged when the step list is viewed. */
    @JvmField
    public val courseName: MutableStateFlow<String?> = MutableStateFlow(null)

    init {
        this.dataSource = dataSource
        // Starts at null, so observers see null until a list is first assigned.
        mutableLevel = MutableStateFlow(null)
        readOnlyLevel = mutableLevel.asStateFlow()
    }
}
