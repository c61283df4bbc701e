/*
 * Loads one difficulty level's saved courses from the preferences store and passes the decoded
 * list to a collector after every store emission.
 */
package course.datastore

import com.norribex.piano.guide.data.models.CourseLevel
import com.norribex.piano.guide.data.models.CourseModel
import kotlinx.coroutines.flow.FlowCollector
import java.util.ArrayList

public class CourseLevelLoader(private val level: CourseLevel, private val repo: CourseRepository) {
   public suspend fun load(collector: FlowCollector<List<CourseModel>>) {
      // This one list is reused for every emission. When the level's key is absent, the list is
      // still passed on unchanged, and it is empty the first time.
      val list = ArrayList<CourseModel>()
      val key = when (this.level) {
         CourseLevel.EASY -> CourseRepository.easyKey
         CourseLevel.MEDIUM -> CourseRepository.mediumKey
         CourseLevel.HARD -> CourseRepository.hardKey
      }

      val data = this.repo.dataStore.data
      // The mapper fills the shared list, then the list is handed to the collector
      data.collect(CourseSetMapper(FlowCollector<Unit?> { collector.emit(list) }, key, list))
   }
}
