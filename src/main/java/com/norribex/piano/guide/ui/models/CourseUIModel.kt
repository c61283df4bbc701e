/*
 * Parcelable UI description of one course step, so it can be passed between screens. writeToParcel
 * and CREATOR.createFromParcel must use the same field order and types: five strings around two
 * int flags, then an int colour and two more strings.
 */
package com.norribex.piano.guide.ui.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CourseUIModel(
    val stepNum: String,
    val dataPath: String,
    var isCompleted: Boolean,
    var isLocked: Boolean,
    val avatarPath: String,
    val level: String,
    val labelColor: Int,
    val author: String,
    val time: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(stepNum)
        dest.writeString(dataPath)
        // Booleans travel as ints, true as 1 and false as 0, and createFromParcel treats only 1 as
        // true.
        dest.writeInt(if (isCompleted) 1 else 0)
        dest.writeInt(if (isLocked) 1 else 0)
        dest.writeString(avatarPath)
        dest.writeString(level)
        // labelColor is written as a plain int, so any colour value, including negative ones,
        // round-trips unchanged.
        dest.writeInt(labelColor)
        dest.writeString(author)
        dest.writeString(time)
    }

    companion object CREATOR : Parcelable.Creator<CourseUIModel> {

        /**
         * Each !! throws NullPointerException if a string slot holds null, which writeToParcel
         * never produces because every string field is non-null.
         */
        override fun createFromParcel(parcel: Parcel): CourseUIModel {
            return CourseUIModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() == 1,
                parcel.readInt() == 1,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        /**
         * The returned array starts filled with nulls, which the parcel reader then fills slot by
         * slot.
         */
        override fun newArray(size: Int): Array<CourseUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
