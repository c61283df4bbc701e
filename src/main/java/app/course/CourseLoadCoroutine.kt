/*
 * Saves course progress for a level and then starts loading the current course. The DataStore edit
 * suspends until it completes, so CurrentCourseCoroutine is launched in viewModelScope only after
 * the save.
 */
package app.course

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import app.callback.LessonBlock
import app.lesson.LessonCallback
import com.norribex.piano.guide.data.models.CourseLevel
import course.datastore.CourseRepository
import course.datastore.CourseSaver
import kotlinx.coroutines.launch

internal suspend fun CourseLoadCoroutine(
    owner: CourseViewModel,
    courseLevel: CourseLevel,
    callback: LessonCallback
) {
    val repository = owner.localDataSource.repository as CourseRepository
    val courseSaver = CourseSaver(courseLevel, owner.items)
    repository.dataStore.edit { courseSaver.save(it) }
    val lessonBlock = LessonBlock(1, callback, courseLevel)
    owner.viewModelScope.launch {
        CurrentCourseCoroutine(owner, lessonBlock)
    }
}
