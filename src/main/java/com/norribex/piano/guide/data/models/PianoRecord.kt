/*
 * Recording entry in which path, creation time and duration all take part in equals and hashCode.
 */
package com.norribex.piano.guide.data.models

import androidx.annotation.Keep

@Keep
data class PianoRecord(
    @JvmField var path: String,
    var timeCreated: Long,
    var duration: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PianoRecord) return false
        val o = other as PianoRecord
        if (path != o.path) return false
        return if (timeCreated != o.timeCreated) false else duration == o.duration
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        // The Long fields fold in through their own hashCode, using the same multiply-by-31 chain.
        result = result * 31 + timeCreated.hashCode()
        result = result * 31 + duration.hashCode()
        return result
    }

    override fun toString(): String {
        return "PianoRecord(path=$path, timeCreated=$timeCreated, duration=$duration)"
    }
}
