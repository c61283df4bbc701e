/*
 * Serializes one level's courses with Gson and writes them under that level's preferences key.
 */
package course.datastore

import androidx.datastore.preferences.core.MutablePreferences
import com.norribex.piano.guide.data.models.CourseLevel
import com.norribex.piano.guide.data.models.CourseModel
import com.google.gson.Gson
import java.util.LinkedHashSet

public class CourseSaver(private val level: CourseLevel, private val levelCourses: List<CourseModel>) {
   public fun save(prefs: MutablePreferences) {
      // Identical JSON strings collapse in the set, so duplicate courses are stored only once.
      val set = LinkedHashSet<String>()
      val key = when (this.level) {
         CourseLevel.EASY -> CourseRepository.easyKey
         CourseLevel.MEDIUM -> CourseRepository.mediumKey
         CourseLevel.HARD -> CourseRepository.hardKey
      }

      // Courses are stored as a set of JSON strings
      for (model in this.levelCourses) {
         val json: String = Gson().toJson(model)
         set.add(json)
      }

      // This replaces the level's earlier set instead of merging with it, and an empty list stores
      // an empty set.
      prefs[key] = set
   }
}
