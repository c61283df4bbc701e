/*
 * Rebuilds the course play screen's arguments from a Bundle: a step path string and a CourseLevel.
 * Both are required and must be non-null, otherwise IllegalArgumentException is thrown. The
 * level's class must be Parcelable or Serializable, or UnsupportedOperationException is thrown.
 */
package app.course

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.norribex.piano.guide.data.models.CourseLevel
import java.io.Serializable

data class CoursePlayFragmentArgs(
    val courseStepPath: String,
    val courseLevelPlay: CourseLevel
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CoursePlayFragmentArgs {
            // Lets the stored level be unpacked with this app's class loader.
            bundle.classLoader = CoursePlayFragmentArgs::class.java.classLoader
            val courseStepPath: String
            if (bundle.containsKey("courseStepPath")) {
                // getString returns null both for a stored null and for a value of another type,
                // and both cases are rejected here.
                courseStepPath = bundle.getString("courseStepPath")
                    ?: throw IllegalArgumentException("Argument \"courseStepPath\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"courseStepPath\" is missing and does not have an android:defaultValue")
            }
            val courseLevelPlay: CourseLevel
            if (bundle.containsKey("courseLevelPlay")) {
                if (Parcelable::class.java.isAssignableFrom(CourseLevel::class.java) || Serializable::class.java.isAssignableFrom(
                        CourseLevel::class.java
                    )
                ) {
                    // The cast is nullable so that a stored null reaches the explicit error
                    // message instead of failing as a cast.
                    courseLevelPlay = bundle.get("courseLevelPlay") as CourseLevel?
                        ?: throw IllegalArgumentException("Argument \"courseLevelPlay\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(CourseLevel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"courseLevelPlay\" is missing and does not have an android:defaultValue")
            }
            return CoursePlayFragmentArgs(courseStepPath, courseLevelPlay)
        }
    }
}
