package app.callback

import app.extensions.toCourseUIModel
import app.lesson.LessonCallback
import com.norribex.piano.guide.data.models.CourseLevel
import com.norribex.piano.guide.data.models.CourseModel

/**
 * Receives the step that follows a finished one (null after the last step). Kind 1: that step
 * becomes the play screen's current course, then the callback gets it as a CourseUIModel.
 */
class LessonBlock(
    private val kind: Int,
    private val callback: LessonCallback,
    private val level: CourseLevel
) : (CourseModel?) -> Unit {

    override fun invoke(value: CourseModel?) {
        val course = value?.toCourseUIModel(level)
        if (course != null) {
            callback.host.previewViewModel.mutableState.value = course
        }
        callback(course)
    }
}
