/*
 * Collects course changes while the view is at least STARTED. Each restart builds a new collector,
 * whose distinct filter lets its first value through again.
 */
package app.lesson

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class LifecycleStartedCoroutine(val fragment: LessonFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CourseDataCollector(fragment).collect()
        }
    }
}
