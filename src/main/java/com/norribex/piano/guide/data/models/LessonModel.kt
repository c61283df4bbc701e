/*
 * Lesson entry with a name, a data path, a category and a thumbnail path, where equality and
 * hashing both cover all four fields.
 */
package com.norribex.piano.guide.data.models

import androidx.annotation.Keep

@Keep
data class LessonModel(
    var name: String,
    var pathData: String,
    var level: LessonLevel,
    var pathThumb: String
) {
    override fun hashCode(): Int {
        var result = name.hashCode()
        // This uses the usual multiply-by-31 chain over the fields in declaration order, so equal
        // lessons always produce equal hashes.
        result = (result * 31 + pathData.hashCode()) * 31 + level.hashCode()
        result = result * 31 + pathThumb.hashCode()
        return result
    }

    override fun toString(): String {
        return "LessonModel(name=$name, pathData=$pathData, level=$level, pathThumb=$pathThumb)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LessonModel) return false
        val o = other as LessonModel
        if (name != o.name) return false
        if (pathData != o.pathData) return false
        if (level != o.level) return false
        return pathThumb == o.pathThumb
    }
}
