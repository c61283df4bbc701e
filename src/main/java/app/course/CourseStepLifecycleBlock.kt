package app.course

import com.norribex.piano.guide.ui.course.CourseStepFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Body run once the step list's view is created: it hands the level's steps to the list while
 * the view is started.
 */
internal class CourseStepLifecycleBlock(
    private val fragment: CourseStepFragment,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = CourseStepLifecycleCollector(fragment)
}
