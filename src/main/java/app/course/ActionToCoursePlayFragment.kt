/*
 * Navigation action to the play screen that bundles a step path and a course level under
 * "courseStepPath" and "courseLevelPlay", rebuilding the Bundle on each read of arguments.
 */
package app.course

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.norribex.piano.guide.R
import com.norribex.piano.guide.data.models.CourseLevel
import java.io.Serializable

data class ActionToCoursePlayFragment(private val courseStepPath: String, private val courseLevelPlay: CourseLevel) : NavDirections {

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("courseStepPath", this.courseStepPath)
        // Only the declared class of CourseLevel picks the branch, not the value. Parcelable wins
        // over Serializable, an enum level falls to the Serializable branch, and a type that is
        // neither makes every read of arguments throw.
        if (Parcelable::class.java.isAssignableFrom(CourseLevel::class.java)) {
            result.putParcelable("courseLevelPlay", this.courseLevelPlay as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CourseLevel::class.java)) {
            result.putSerializable("courseLevelPlay", this.courseLevelPlay as Serializable)
        } else {
            throw UnsupportedOperationException(CourseLevel::class.java.name + " must " +
                    "implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override val actionId: Int get() = R.id.action_toCoursePlayFragment
}
