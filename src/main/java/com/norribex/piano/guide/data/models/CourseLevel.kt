/*
 * Three course difficulties, each with a title string and posStartLockDef: 2 for EASY, 1
 * otherwise.
 */
package com.norribex.piano.guide.data.models

import androidx.annotation.Keep

@Keep
enum class CourseLevel(val value: String, val posStartLockDef: Int) {
    EASY("Fur Elise", 2), MEDIUM("La Vie En Rose", 1), HARD("Dancing Queen", 1)
}
