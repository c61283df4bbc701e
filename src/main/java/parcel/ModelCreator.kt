package parcel

import android.os.Parcel
import android.os.Parcelable
import com.norribex.piano.guide.data.models.CourseModel

/**
 * Parcelable creator of the app's models. Kind 0 (the only one in use) reads a CourseModel in the
 * order CourseModel.writeToParcel writes it: stepNum, dataPath, then both flags as ints.
 */
class ModelCreator(private val kind: Int) : Parcelable.Creator<CourseModel> {
    override fun createFromParcel(parcel: Parcel): CourseModel = CourseModel(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() == 1,
        parcel.readInt() == 1
    )

    override fun newArray(size: Int): Array<CourseModel?> = arrayOfNulls(size)
}
