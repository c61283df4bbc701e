/*
 * Carries the two arguments for the navigation action from the course screen to the play screen,
 * and packs them into a Bundle under the keys that the destination reads back.
 */
package app.course

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.norribex.piano.guide.R
import com.norribex.piano.guide.data.models.CourseLevel
import java.io.Serializable

public data class ActionCourseScreenToCoursePlayFragment(
    public val courseStepPath: String,
    public val courseLevelPlay: CourseLevel
) : NavDirections {

    public override val actionId: Int
        get() = R.id.actionCourseScreenToCoursePlayFragment

    public override val arguments: Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("courseStepPath", this.courseStepPath)
            // The type checks look at the class, not the value, so every call takes the same
            // branch. A Parcelable type takes the first branch even if it is also Serializable.
            if (Parcelable::class.java.isAssignableFrom(CourseLevel::class.java)) {
                bundle.putParcelable("courseLevelPlay", this.courseLevelPlay as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CourseLevel::class.java)) {
                bundle.putSerializable("courseLevelPlay", this.courseLevelPlay as Serializable)
            } else {
                throw UnsupportedOperationException(CourseLevel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }
}
