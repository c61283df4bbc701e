/*
 * Describes the step from course play to the done screen, and it packs the finished level and two
 * flags into a Bundle. CoursePlayDoneFragmentArgs.fromBundle reads back the keys
 * "courseLevelDone", "isAllCourseCompleted" and "isCourseLocked". Renaming any of them makes that
 * parse throw IllegalArgumentException.
 */
package app.course

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.norribex.piano.guide.R
import com.norribex.piano.guide.data.models.CourseLevel
import java.io.Serializable

data class ActionCoursePlayFragmentToDoneFragment(
    val courseLevelDone: CourseLevel,
    val isAllCourseCompleted: Boolean,
    val isCourseLocked: Boolean
): NavDirections {

    override val actionId: Int
        get () =  R.id.action_coursePlayFragment_to_coursePlayDoneFragment

    override val arguments: Bundle
        get () = Bundle().apply {
            // If CourseLevel is neither Parcelable nor Serializable, each read of arguments throws
            // UnsupportedOperationException and navigation does not happen.
            if (Parcelable::class.java.isAssignableFrom(CourseLevel::class.java)) {
                putParcelable("courseLevelDone", courseLevelDone as Parcelable)
            } else {
                if (Serializable::class.java.isAssignableFrom(CourseLevel::class.java)) {
                    putSerializable("courseLevelDone", courseLevelDone as Serializable)
                } else {
                    throw UnsupportedOperationException(CourseLevel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            // Both flags are always written, because fromBundle throws when either key is absent.
            putBoolean("isAllCourseCompleted", isAllCourseCompleted)
            putBoolean("isCourseLocked", isCourseLocked)
        }
}
