/*
 * Builds the before-preview screen's arguments from a Bundle that must hold a non-null
 * "soundPreview". The class loader is set first, then presence, type support and nullness are
 * checked in that order, and any failed check throws instead of returning.
 */
package app.course

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.norribex.piano.guide.ui.models.SoundPreviewUIModel
import java.io.Serializable

data class CoursePreviewBeforeFragmentArgs(val soundPreview: SoundPreviewUIModel) : NavArgs {

    companion object {
        @Suppress("MemberVisibilityCanBePrivate")
        @JvmStatic

        fun fromBundle(bundle: Bundle): CoursePreviewBeforeFragmentArgs {
            // Setting this before reading lets the bundle unmarshal a Parcelable
            // SoundPreviewUIModel with the app's own classes.
            bundle.classLoader = CoursePreviewBeforeFragmentArgs::class.java.classLoader
            val soundPreview : SoundPreviewUIModel?
            if (bundle.containsKey("soundPreview")) {
                // This depends only on SoundPreviewUIModel's declared class, not on what was
                // stored. If the key holds an object of another type, the cast below throws
                // ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(SoundPreviewUIModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(SoundPreviewUIModel::class.java)) {
                    soundPreview = bundle.get("soundPreview") as SoundPreviewUIModel?
                } else {
                    throw UnsupportedOperationException(SoundPreviewUIModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // containsKey is true even for a stored null, so this second check is needed to
                // keep the argument non-null.
                if (soundPreview == null) {
                    throw IllegalArgumentException("Argument \"soundPreview\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"soundPreview\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return CoursePreviewBeforeFragmentArgs(soundPreview)
        }
    }
}
