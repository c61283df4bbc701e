package app.lesson

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LifecycleStartedCoroutine(val fragment: LessonFragment) {
    suspend fun run() {
        // Collection restarts at each start and is cancelled when the view lifecycle stops.
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CourseDataCollector(fragment).collect()
        }
    }
}
