/*
 * A navigation action that carries one sound preview model to the preview screen, storing it in a
 * new Bundle under the key "soundPreview" each time arguments is read.
 */
package app.course

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.norribex.piano.guide.R
import com.norribex.piano.guide.ui.models.SoundPreviewUIModel
import java.io.Serializable

public data class ActionToPreviewBeforeFragment(
    public val soundPreview: SoundPreviewUIModel
) : NavDirections {

    public override val actionId: Int
        get() = R.id.actionToPreviewBeforeFragment

    public override val arguments: Bundle
        get() {
            val bundle = Bundle()
            if (Parcelable::class.java.isAssignableFrom(SoundPreviewUIModel::class.java)) {
                bundle.putParcelable("soundPreview", this.soundPreview as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SoundPreviewUIModel::class.java)) {
                bundle.putSerializable("soundPreview", this.soundPreview as Serializable)
            } else {
                // Reached only when the model's class implements neither interface; the failure
                // happens when arguments is read, not when the action is built.
                throw UnsupportedOperationException(SoundPreviewUIModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }
}
