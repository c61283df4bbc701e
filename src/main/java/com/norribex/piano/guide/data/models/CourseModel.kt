/*
 * Parcelable course step whose identity is its dataPath alone, compared without case, so stepNum
 * and the two flags never affect equality or hashing. writeToParcel emits stepNum, dataPath, then
 * the two flags, and reading goes through ModelCreator(0), which has to consume them in that same
 * order.
 */
package com.norribex.piano.guide.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import parcel.ModelCreator

@Keep
data class CourseModel(
    var stepNum: String,
    var dataPath: String,
    var isCompleted: Boolean,
    var isLocked: Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CourseModel> = ModelCreator(0)
    }

    // Two courses are the same when their data paths match, ignoring case
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            CourseModel::class.java != other?.javaClass -> return false
            other is CourseModel ->
                return this.dataPath.equals(
                    other.dataPath,
                    ignoreCase = true
                )

            else -> return super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // Lowercasing keeps the hash consistent with the case-insensitive equals, so "Song/A" and
        // "song/a" land in the same bucket.
        return this.dataPath.lowercase().hashCode()
    }

    override fun toString(): String {
        return "CourseModel(stepNum=${this.stepNum}, dataPath=${this.dataPath}, isCompleted=" +
                "${this.isCompleted}, isLocked=${this.isLocked})"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(stepNum)
        dest.writeString(dataPath)
        // Booleans go out as ints, 1 for true and 0 for false.
        dest.writeInt(if (isCompleted) 1 else 0)
        dest.writeInt(if (isLocked) 1 else 0)
    }

}
