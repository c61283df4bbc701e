/*
 * Runs the step lifecycle block on the view lifecycle once it is at least CREATED.
 * viewLifecycleOwner throws if no view exists.
 */
package app.course

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.CoroutineScope
import com.norribex.piano.guide.ui.course.CourseStepFragment

internal suspend fun CourseStepFragment.courseStepLifecycleCoroutine() {
    var viewLifecycle = viewLifecycleOwner.lifecycle
    viewLifecycle.whenStateAtLeast(Lifecycle.State.CREATED, CourseStepLifecycleBlock(this, null))
}
