/*
 * Rebuilds the lesson path argument from a navigation Bundle and throws rather than return an
 * incomplete object.
 */
package app.lesson2

import android.os.Bundle
import androidx.navigation.NavArgs

data class LessonPlayFragmentArgs(
    val tabLessonPath: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LessonPlayFragmentArgs {
            // The class loader is set before any read so the Bundle unpacks its contents with this
            // class's loader.
            bundle.classLoader = LessonPlayFragmentArgs::class.java.classLoader
            val __tabLessonPath : String?
            if (bundle.containsKey("tabLessonPath")) {
                __tabLessonPath = bundle.getString("tabLessonPath")
                // A present key holding null is rejected separately from a missing key, so the
                // constructor only ever gets a non-null path.
                if (__tabLessonPath == null) {
                    throw IllegalArgumentException("Argument \"tabLessonPath\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tabLessonPath\" is missing and does not have an android:defaultValue")
            }
            return LessonPlayFragmentArgs(__tabLessonPath)
        }
    }
}
