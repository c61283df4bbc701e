/*
 * Suspends and reruns the step-state collection each time the view reaches STARTED, cancelling it
 * when the view drops below STARTED.
 */
package app.course

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.norribex.piano.guide.ui.course.CourseStepFragment

suspend fun CourseStepLifecycleCollector(fragment: CourseStepFragment) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        CourseStepStateCollector(fragment)
    }
}
