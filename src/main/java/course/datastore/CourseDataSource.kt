package course.datastore

import androidx.datastore.preferences.core.edit
import com.norribex.piano.guide.data.models.CourseLevel
import com.norribex.piano.guide.data.models.CourseModel

/**
 * The courses' local data source: the DataStore sets of CourseRepository, seeded from the assets.
 */
public class CourseDataSource(public val repository: CourseRepository) {

   /**
    * The first time a level is read, its set is built from the asset files course/<level>/NN_name.json
    * in name order: steps numbered from 1, locked from the level's posStartLockDef on. A level that
    * has been saved once is left as it is.
    */
   public suspend fun seed(level: CourseLevel) {
      val key = when (level) {
         CourseLevel.EASY -> CourseRepository.easyKey
         CourseLevel.MEDIUM -> CourseRepository.mediumKey
         CourseLevel.HARD -> CourseRepository.hardKey
      }
      repository.dataStore.edit { prefs ->
         if (prefs[key] == null) {
            CourseSaver(level, defaultCourses(level)).save(prefs)
         }
      }
   }

   public fun defaultCourses(level: CourseLevel): List<CourseModel> {
      val dir = "course/" + level.name.lowercase()
      val files = repository.context.assets.list(dir).orEmpty().filter { it.endsWith(".json") }.sorted()
      return files.mapIndexed { index, name ->
         CourseModel("${index + 1}", "$dir/$name", false, index >= level.posStartLockDef)
      }
   }
}
