/*
 * Navigation directions from home to the lesson preview screen, carrying one SoundPreviewUIModel
 * under the key soundPreview. Each read of arguments builds a fresh Bundle, and two instances are
 * equal exactly when their previews are equal, which also fixes the hash.
 */
package app.nav

import android.os.Bundle
import android.os.Parcelable
import com.norribex.piano.guide.R
import com.norribex.piano.guide.ui.models.SoundPreviewUIModel
import java.io.Serializable
import androidx.navigation.NavDirections

class HomeToPreviewLessonAction(
    val soundPreview: SoundPreviewUIModel,
) : NavDirections {
    override val actionId: Int = R.id.action_home_to_previewLessonFragment

    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
        val result = Bundle()
        // The check runs on the declared class, so every instance takes the same branch;
        // Parcelable wins when both interfaces apply.
        if (Parcelable::class.java.isAssignableFrom(SoundPreviewUIModel::class.java)) {
            result.putParcelable("soundPreview", this.soundPreview as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(SoundPreviewUIModel::class.java)) {
                // Enums are Serializable, so they pass this check; any other type that lacks both
                // interfaces makes every arguments read throw.
                throw UnsupportedOperationException(SoundPreviewUIModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putSerializable("soundPreview", this.soundPreview as Serializable)
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as HomeToPreviewLessonAction

        if (soundPreview != other.soundPreview) return false

        return true
    }

    override fun hashCode(): Int {
        return soundPreview.hashCode()
    }

    override fun toString(): String {
        return "ActionHomeToPreviewLessonFragment(soundPreview=$soundPreview)"
    }
}
