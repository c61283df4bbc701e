package app.lesson

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy

class CourseDataCollector(val fragment: LessonFragment) {
    /**
     * collectLatest cancels an unfinished prepare when a course with a different path arrives.
     */
    suspend fun collect() {
        // Prepares the lesson again only when the course's data path changes
        fragment.previewViewModel.state.distinctUntilChangedBy(LessonFunction(0)).collectLatest { course ->
            LessonPrepareCoroutine(fragment).prepare(course)
        }
    }
}
