/*
 * Describes the step to the preview-after screen, and it carries one SoundPreviewUIModel under the
 * key "soundPreview". Each read of arguments builds a fresh Bundle.
 */
package app.course

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.norribex.piano.guide.R
import com.norribex.piano.guide.ui.models.SoundPreviewUIModel
import java.io.Serializable

data class ActionToCoursePreviewAfter(
    val soundPreview: SoundPreviewUIModel
) : NavDirections {

    override val actionId: Int
        get () =  R.id.action_to_coursePreviewAfter

    override val arguments: Bundle
        get () = Bundle().apply {
            // The storage form is chosen from the declared model class. Parcelable wins over
            // Serializable, and a class that implements neither throws
            // UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(SoundPreviewUIModel::class.java)) {
                putParcelable("soundPreview", soundPreview as Parcelable)
            } else {
                if (Serializable::class.java.isAssignableFrom(SoundPreviewUIModel::class.java)) {
                    putSerializable("soundPreview", soundPreview as Serializable)
                } else {
                    throw UnsupportedOperationException(SoundPreviewUIModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
        }

    override fun toString(): String {
        return "ActionToCoursePreviewAfterFragment(soundPreview=$soundPreview)"
    }
}
