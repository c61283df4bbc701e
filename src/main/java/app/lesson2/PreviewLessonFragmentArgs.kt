/*
 * Recovers the SoundPreviewUIModel handed to the preview screen from a navigation Bundle, and
 * throws when the key is missing, the value is null or the model type cannot be stored in a
 * Bundle.
 */
package app.lesson2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.norribex.piano.guide.ui.models.SoundPreviewUIModel
import java.io.Serializable

data class PreviewLessonFragmentArgs(
    val soundPreview: SoundPreviewUIModel,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PreviewLessonFragmentArgs {
            bundle.classLoader = PreviewLessonFragmentArgs::class.java.classLoader
            val __soundPreview : SoundPreviewUIModel?
            if (bundle.containsKey("soundPreview")) {
                // The type check runs on every read that finds the key, because a Bundle holds
                // custom objects only if they are Parcelable or Serializable. Any other model type
                // makes each such call throw UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(SoundPreviewUIModel::class.java) || Serializable::class.java.isAssignableFrom(SoundPreviewUIModel::class.java)) {
                    // The nullable cast throws ClassCastException if the key holds some other
                    // type. It yields null only for a stored null, which the next check rejects.
                    __soundPreview = bundle.get("soundPreview") as SoundPreviewUIModel?
                } else {
                    throw UnsupportedOperationException(SoundPreviewUIModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__soundPreview == null) {
                    throw IllegalArgumentException("Argument \"soundPreview\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"soundPreview\" is missing and does not have an android:defaultValue")
            }
            return PreviewLessonFragmentArgs(__soundPreview)
        }
    }
}
