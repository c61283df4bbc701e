/*
 * Rebuilds the done screen's arguments from a Bundle, reversing
 * ActionCoursePlayFragmentToDoneFragment.arguments. All three keys are required, and a missing key
 * or a null level throws IllegalArgumentException. A CourseLevel class that is neither Parcelable
 * nor Serializable throws UnsupportedOperationException.
 */
package app.course

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.norribex.piano.guide.data.models.CourseLevel
import java.io.Serializable

data class CoursePlayDoneFragmentArgs(
    val courseLevelDone: CourseLevel,
    val isAllCourseCompleted: Boolean,
    val isCourseLocked: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CoursePlayDoneFragmentArgs {
            // Sets the class loader so the stored level can be unpacked with this app's classes.
            bundle.classLoader = CoursePlayDoneFragmentArgs::class.java.classLoader
            val courseLevelDone: CourseLevel
            if (bundle.containsKey("courseLevelDone")) {
                if (Parcelable::class.java.isAssignableFrom(CourseLevel::class.java) || Serializable::class.java.isAssignableFrom(
                        CourseLevel::class.java
                    )
                ) {
                    // bundle.get reads either stored form, so it matches whichever put call the
                    // sender used. The nullable cast lets a stored null reach the explicit error.
                    courseLevelDone = bundle.get("courseLevelDone") as CourseLevel?
                        ?: throw IllegalArgumentException("Argument \"courseLevelDone\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(CourseLevel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"courseLevelDone\" is missing and does not have an android:defaultValue")
            }
            if (!bundle.containsKey("isAllCourseCompleted")) {
                throw IllegalArgumentException("Required argument \"isAllCourseCompleted\" is missing and does not have an android:defaultValue")
            }
            // getBoolean returns false for an absent key, which is why containsKey is checked
            // first.
            val isAllCourseCompleted = bundle.getBoolean("isAllCourseCompleted")
            if (!bundle.containsKey("isCourseLocked")) {
                throw IllegalArgumentException("Required argument \"isCourseLocked\" is missing and does not have an android:defaultValue")
            }
            val isCourseLocked = bundle.getBoolean("isCourseLocked")
            return CoursePlayDoneFragmentArgs(
                courseLevelDone,
                isAllCourseCompleted,
                isCourseLocked
            )
        }
    }
}
