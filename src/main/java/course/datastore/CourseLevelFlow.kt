package course.datastore

import com.norribex.piano.guide.data.models.CourseLevel
import com.norribex.piano.guide.data.models.CourseModel
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * Body of flow {}: seeds the level on first use, then emits its stored course list on every change
 * of the DataStore.
 */
public class CourseLevelFlow(
   private val flow: CourseDataSource,
   private val key: CourseLevel,
   continuation: Continuation<*>? = null
) : suspend (FlowCollector<List<CourseModel>>) -> Unit {
   override suspend fun invoke(collector: FlowCollector<List<CourseModel>>) {
      flow.seed(key)
      CourseLevelLoader(key, flow.repository).load(collector)
   }
}
