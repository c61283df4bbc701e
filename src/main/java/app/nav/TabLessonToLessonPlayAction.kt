/*
 * Navigation directions to the lesson play screen, carrying one path string stored under
 * tabLessonPath.
 */
package app.nav

import android.os.Bundle
import com.norribex.piano.guide.R
import androidx.navigation.NavDirections

class TabLessonToLessonPlayAction(
    val tabLessonPath: String,
) : NavDirections {
    override val actionId: Int = R.id.action_tabLessonToLessonPlay

    /**
     * A String goes straight into the Bundle, so unlike the object-carrying actions there is no
     * Parcelable or Serializable check and no failure path.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("tabLessonPath", this.tabLessonPath)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as TabLessonToLessonPlayAction

        if (tabLessonPath != other.tabLessonPath) return false

        return true
    }

    /**
     * Uses only the path, matching equals.
     */
    override fun hashCode(): Int {
        return tabLessonPath.hashCode()
    }

    override fun toString(): String {
        return "ActionTabLessonToLessonPlayFragment(tabLessonPath=$tabLessonPath)"
    }
}
