/*
 * Collects a cold flow over the data source, keyed by the given level, into a list collector; the
 * call suspends until that flow completes.
 */
package app.course

import com.norribex.piano.guide.data.models.CourseLevel
import course.datastore.CourseLevelFlow
import course.datastore.CourseListCollector
import kotlinx.coroutines.flow.flow

internal suspend fun CourseLevelViewModel.courseLevelCollectorCoroutine(lock: CourseLevel) {
    val block = CourseLevelFlow(flow = dataSource, key = lock)
    flow(block).collect(CourseListCollector(this, lock))
}
