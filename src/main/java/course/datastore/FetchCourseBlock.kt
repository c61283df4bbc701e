package course.datastore

import com.norribex.piano.guide.data.models.CourseModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation

/**
 * Body of flow {}: emits once the step that follows dataPath in its level's stored list, or null
 * when dataPath is that level's last step (or is stored nowhere).
 */
public class FetchCourseBlock(
   private val dataSource: CourseDataSource,
   private val dataPath: String,
   continuation: Continuation<*>? = null
) : suspend (FlowCollector<CourseModel?>) -> Unit {
   override suspend fun invoke(collector: FlowCollector<CourseModel?>) {
      val prefs = dataSource.repository.dataStore.data.first()
      for (key in listOf(CourseRepository.easyKey, CourseRepository.mediumKey, CourseRepository.hardKey)) {
         val courses = ArrayList<CourseModel>()
         CourseSetMapper(FlowCollector {}, key, courses).emit(prefs)
         val index = courses.indexOfFirst { it.dataPath == dataPath }
         if (index >= 0) {
            collector.emit(courses.getOrNull(index + 1))
            return
         }
      }
      collector.emit(null)
   }
}
