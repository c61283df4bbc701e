package app.lesson2

import com.norribex.piano.guide.data.models.LessonLevel

/**
 * The lesson types shown as tabs on the lesson tab, in tab order. GRAND_STAFF lists every lesson;
 * each other tab lists the lessons of its level.
 */
enum class LessonTab(val level: LessonLevel?) {
    GRAND_STAFF(null),
    EASY(LessonLevel.EASY),
    MEDIUM(LessonLevel.MEDIUM),
    HARD(LessonLevel.HARD),
    HALLOWEEN(LessonLevel.HALLOWEEN),
    MEME(LessonLevel.MEME)
}
