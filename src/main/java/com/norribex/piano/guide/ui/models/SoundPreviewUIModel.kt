/*
 * Parcelable description of a sound preview, used as a navigation argument between screens. The
 * CourseLevel enum is written as its constant name and restored with valueOf, so the read order
 * must match writeToParcel exactly.
 */
package com.norribex.piano.guide.ui.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.norribex.piano.guide.data.models.CourseLevel

@Keep
data class SoundPreviewUIModel(
    val soundName: String,
    val soundPath: String,
    val avatarPath: String,
    val level: CourseLevel,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(soundName)
        dest.writeString(soundPath)
        dest.writeString(avatarPath)
        // Writing the name rather than the ordinal keeps parcels independent of the order of the
        // enum constants.
        dest.writeString(level.name)
    }

    companion object CREATOR : Parcelable.Creator<SoundPreviewUIModel> {
        override fun createFromParcel(parcel: Parcel): SoundPreviewUIModel {
            return SoundPreviewUIModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                CourseLevel.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<SoundPreviewUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
