/*
 * Parcelable UI model of one lesson, written to parcels in declared field order and rebuilt by
 * CREATOR in that same order. Every property is a var. Its hash depends on dataPath alone.
 * Equality, once past the class check, ends in Any.equals.
 */
package com.norribex.piano.guide.ui.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.norribex.piano.guide.data.models.CourseModel

@Keep
data class LessonUIModel(
    var lessonName: String,
    var thumbPath: String,
    var dataPath: String,
    var isSample: Boolean,
    var isLocked: Boolean,
    var soundPath: String,
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (LessonUIModel::class.java != other?.javaClass) return false
        // Only LessonUIModel instances get past the class check above
        if (other is CourseModel) return dataPath.equals(other.dataPath, true)
        // super here is Any, so this is a reference comparison, and the field-wise equality a data
        // class would generate is not used.
        return super.equals(other)
    }

    /**
     * Only dataPath feeds the hash. For example, two lessons with the same dataPath but different
     * names share a hash.
     */
    override fun hashCode(): Int = dataPath.hashCode()
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lessonName)
        dest.writeString(thumbPath)
        dest.writeString(dataPath)
        // isSample is written before isLocked as 1/0 ints, and createFromParcel reads them back in
        // this order, so swapping these lines swaps the flags.
        dest.writeInt(if (isSample) 1 else 0)
        dest.writeInt(if (isLocked) 1 else 0)
        dest.writeString(soundPath)
    }

    companion object CREATOR : Parcelable.Creator<LessonUIModel> {

        /**
         * Reads three strings, two int flags and one string, mirroring writeToParcel, and !!
         * throws if a string slot holds null.
         */
        override fun createFromParcel(parcel: Parcel): LessonUIModel {
            return LessonUIModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() == 1,
                parcel.readInt() == 1,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<LessonUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
