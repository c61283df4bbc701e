/*
 * Reads the required courseLevel argument for the course step screen out of a Bundle. It fails
 * fast when the key is absent, the value is null, or the type cannot be stored in a Bundle.
 */
package app.course

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.norribex.piano.guide.data.models.CourseLevel
import java.io.Serializable

public data class CourseStepFragmentArgs(
    public val courseLevel: CourseLevel
) : NavArgs {

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): CourseStepFragmentArgs {
            // Setting the class loader lets the stored level be unmarshalled with this app's
            // classes.
            bundle.setClassLoader(CourseStepFragmentArgs::class.java.getClassLoader())
            if (bundle.containsKey("courseLevel")) {
                if (Parcelable::class.java.isAssignableFrom(CourseLevel::class.java).not()) {
                    if (Serializable::class.java.isAssignableFrom(CourseLevel::class.java).not()) {
                        throw UnsupportedOperationException(
                            CourseLevel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                }
                // A key that is present but holds null still fails below, so the argument is both
                // required and non-null.
                val courseLevel = bundle.get("courseLevel") as CourseLevel?
                if (courseLevel != null) {
                    return CourseStepFragmentArgs(courseLevel)
                } else {
                    throw IllegalArgumentException("Argument \"courseLevel\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"courseLevel\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
