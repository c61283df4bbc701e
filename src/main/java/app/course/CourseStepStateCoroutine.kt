/*
 * Runs the detail view log block once the view lifecycle is at least CREATED, pausing while it
 * drops below that state and cancelling when it is destroyed.
 */
package app.course

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.CoroutineScope
import com.norribex.piano.guide.ui.course.CourseStepFragment

internal suspend fun CourseStepFragment.courseStepStateCoroutine() {
    var viewLifecycle = viewLifecycleOwner.lifecycle
    viewLifecycle.whenStateAtLeast(Lifecycle.State.CREATED, CourseDetailViewLogBlock(this, null) as suspend CoroutineScope.() -> Unit)
}
