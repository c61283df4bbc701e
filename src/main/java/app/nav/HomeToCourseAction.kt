/*
 * Navigation directions from home to the course screen, carrying one CourseLevel under the key
 * courseLevel. The arguments property builds a new Bundle on every read, and equality, hash and
 * toString all depend only on the level.
 */
package app.nav

import android.os.Bundle
import android.os.Parcelable
import com.norribex.piano.guide.R
import com.norribex.piano.guide.data.models.CourseLevel
import java.io.Serializable
import androidx.navigation.NavDirections

class HomeToCourseAction(
    val courseLevel: CourseLevel,
) : NavDirections {
    override val actionId: Int = R.id.action_home_to_courseFragment

    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
        val result = Bundle()
        // Parcelable is tried first, so a class that implements both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(CourseLevel::class.java)) {
            result.putParcelable("courseLevel", this.courseLevel as Parcelable)
        } else {
            // With neither interface, no Bundle can hold the value, so reading arguments throws
            // instead of returning.
            if (!Serializable::class.java.isAssignableFrom(CourseLevel::class.java)) {
                throw UnsupportedOperationException(CourseLevel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putSerializable("courseLevel", this.courseLevel as Serializable)
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as HomeToCourseAction

        if (courseLevel != other.courseLevel) return false

        return true
    }

    override fun hashCode(): Int {
        return courseLevel.hashCode()
    }

    override fun toString(): String {
        return "ActionHomeToCourseFragment(courseLevel=$courseLevel)"
    }
}
