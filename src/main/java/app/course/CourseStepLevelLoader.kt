/*
 * Starts collecting the level taken from the fragment's arguments in viewModelScope, so collection
 * outlives the view and stops when the view model is cleared.
 */
package app.course

import androidx.lifecycle.viewModelScope
import com.norribex.piano.guide.ui.course.CourseStepFragment
import kotlinx.coroutines.launch

internal fun CourseStepLevelLoader(fragment: CourseStepFragment) {
    val courseLevelViewModel = fragment.courseViewModel
    val courseLevel = fragment.args.courseLevel
    courseLevelViewModel.viewModelScope.launch {
        courseLevelViewModel.courseLevelCollectorCoroutine(courseLevel)
    }
}
