/*
 * Five lesson categories; LessonModel.level holds one of them.
 */
package com.norribex.piano.guide.data.models

import androidx.annotation.Keep

@Keep
enum class LessonLevel {
    HALLOWEEN, MEME, EASY, MEDIUM, HARD

}
