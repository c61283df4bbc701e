package app.course

import com.norribex.piano.guide.ui.course.CourseStepFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CourseStepStateCollector(fragment: CourseStepFragment) {
    val viewModel = fragment.viewModel
    // collectLatest cancels an unfinished submit when a newer level value arrives.
    viewModel.readOnlyLevel.collectLatest { SubmitListCoroutine(fragment, it) }
}
