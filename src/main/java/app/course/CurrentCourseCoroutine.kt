/*
 * Fetches the current course's data and passes it to the given LessonBlock. The course is
 * mutableState's value when set, otherwise owner.currentCourse. Its dataPath drives
 * FetchCourseBlock, and NextCourseCollector receives each emission.
 */
package app.course

import app.callback.LessonBlock
import course.datastore.FetchCourseBlock
import course.datastore.NextCourseCollector
import kotlinx.coroutines.flow.flow

internal suspend fun CurrentCourseCoroutine(
    owner: CourseViewModel,
    collector: LessonBlock
) {
    val current = owner.mutableState.value ?: owner.currentCourse
    val dataPath = current.dataPath
    val dataSource = owner.localDataSource
    val flow = flow(FetchCourseBlock(dataSource, dataPath, null))
    flow.collect(NextCourseCollector(owner, collector))
}
