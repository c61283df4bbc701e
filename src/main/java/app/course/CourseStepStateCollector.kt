/*
 * Hands each list from readOnlyLevel to SubmitListCoroutine. With collectLatest, a submission
 * still running is cancelled when a newer list arrives.
 */
package app.course

import com.norribex.piano.guide.ui.course.CourseStepFragment
import com.norribex.piano.guide.ui.models.CourseUIModel
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CourseStepStateCollector(fragment: CourseStepFragment) {
    val viewModel = fragment.courseViewModel
    viewModel.readOnlyLevel.collectLatest(SubmitListCoroutine(fragment, null) as suspend (List<CourseUIModel>?) -> Unit)
}
