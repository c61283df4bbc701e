/*
 * Gives access to the shared preferences store and to the per-level keys that hold saved courses.
 */
package course.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey

public class CourseRepository(public val context: Context) {
   public val dataStore: DataStore<Preferences> = context.dataStore

   public companion object {
      /**
       * The loader and the saver pick these keys by level in the same way, so each level's saved
       * set is read back from its own key.
       */
      public val easyKey: Preferences.Key<Set<String>> = stringSetPreferencesKey("course_easy")
      public val mediumKey: Preferences.Key<Set<String>> = stringSetPreferencesKey("course_medium")
      public val hardKey: Preferences.Key<Set<String>> = stringSetPreferencesKey("course_hard")
   }
}
