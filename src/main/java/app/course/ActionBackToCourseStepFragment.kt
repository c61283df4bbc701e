/*
 * Navigation action back to the course step screen that carries one course level, packed into a
 * fresh Bundle under "courseLevel" each time arguments is read.
 */
package app.course

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.norribex.piano.guide.R
import com.norribex.piano.guide.data.models.CourseLevel
import java.io.Serializable

data class ActionBackToCourseStepFragment(private val courseLevel: CourseLevel) : NavDirections {

    override val arguments: Bundle get() {
        val result = Bundle()
        // The branch depends only on CourseLevel's declared class, so every level takes the same
        // path. Parcelable is tried before Serializable, an enum lands in the Serializable branch
        // because Java enums are Serializable, and any other type throws on read.
        if (Parcelable::class.java.isAssignableFrom(CourseLevel::class.java)) {
            result.putParcelable("courseLevel", this.courseLevel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CourseLevel::class.java)) {
            result.putSerializable("courseLevel", this.courseLevel as Serializable)
        } else {
            throw UnsupportedOperationException(CourseLevel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override val actionId: Int get() = R.id.action_backToCourseStepFragment
}
