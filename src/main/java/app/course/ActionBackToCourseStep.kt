/*
 * Describes one navigation step back to the course step screen, and it carries a single
 * CourseLevel. The navigation component reads actionId to choose the action. It reads arguments to
 * fill the destination's Bundle under the key "courseLevel".
 */
package app.course

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.norribex.piano.guide.R
import com.norribex.piano.guide.data.models.CourseLevel
import java.io.Serializable

data class ActionBackToCourseStep(
    val courseLevel: CourseLevel
) : NavDirections {

    override val actionId: Int
        get () =  R.id.action_back_to_course_step

    override val arguments: Bundle
        get () = Bundle().apply {
            // The check tests the declared CourseLevel class, not the runtime value, so every call
            // takes the same branch. Parcelable is preferred when the class implements both
            // interfaces.
            if (Parcelable::class.java.isAssignableFrom(CourseLevel::class.java)) {
                putParcelable("courseLevel", courseLevel as Parcelable)
            } else {
                if (Serializable::class.java.isAssignableFrom(CourseLevel::class.java)) {
                    putSerializable("courseLevel", courseLevel as Serializable)
                } else {
                    throw UnsupportedOperationException(CourseLevel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
        }

    override fun toString(): String {
        return "ActionBackToCourseStepScreen(courseLevel=$courseLevel)"
    }
}
