package app.lesson

import com.norribex.piano.guide.data.models.LessonLevel

/**
 * Which lessons a list shows: those of one level, or all of them when [level] is null.
 */
class LessonFilter(val level: LessonLevel?) {
    fun accepts(lessonLevel: LessonLevel?): Boolean = level == null || level == lessonLevel

    companion object {
        val All = LessonFilter(null)
    }
}
