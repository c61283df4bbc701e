/*
 * Packs the lesson path into a Bundle under the "tabLessonPath" key, which
 * LessonPlayFragmentArgs.fromBundle reads back, and pairs it with a fixed navigation action id.
 */
package app.lesson2

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norribex.piano.guide.R

data class ActionPreviewToLessonPlayFragment(
    val tabLessonPath: String,
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_previewFragment_to_lessonPlayFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("tabLessonPath", this.tabLessonPath)
            return result
        }
}
