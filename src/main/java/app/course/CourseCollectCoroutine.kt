/*
 * Loads the course list for the selected path, marks the matching courses completed and then saves
 * progress. collect fetches the list through CourseLevelFlow only when owner.items is empty. In
 * that case CourseLevelCollector fills items and calls markCoursesCompleted. Both paths therefore
 * end in markCoursesCompleted, which launches CourseLoadCoroutine.
 */
package app.course

import app.lesson.LessonCallback
import com.norribex.piano.guide.data.models.CourseLevel
import course.datastore.CourseLevelFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

internal object CourseCollectCoroutine {

    fun markCoursesCompleted(
        owner: CourseViewModel,
        scope: CoroutineScope,
        courseLevel: CourseLevel,
        callback: LessonCallback
    ) {
        // Every course whose dataPath equals selectedPath is flagged, so duplicate paths are all
        // marked.
        for (course in owner.items) {
            if (course.dataPath == owner.selectedPath) {
                course.isCompleted = true
            }
        }
        // The save runs in a new coroutine, so this function returns before progress is stored.
        scope.launch {
            CourseLoadCoroutine(owner, courseLevel, callback)
        }
    }

    suspend fun collect(
        scope: CoroutineScope,
        owner: CourseViewModel,
        courseLevel: CourseLevel,
        callback: LessonCallback
    ) {
        val path = owner.selectedPath
        // With no selected path, nothing is loaded, marked or saved.
        if (path != null) {
            if (owner.items.isEmpty()) {
                val dataSource = owner.localDataSource
                val flow = flow(CourseLevelFlow(dataSource, courseLevel, null))
                val collector = CourseLevelCollector(owner, scope, courseLevel, callback, 0)
                flow.collect(collector)
            } else {
                markCoursesCompleted(owner, scope, courseLevel, callback)
            }
        }
    }
}
