package app.course

import app.lesson.LessonCallback
import com.norribex.piano.guide.data.models.CourseLevel
import com.norribex.piano.guide.data.models.CourseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * What owner, argument and target mean depends on kind. Each branch casts them, so a wrong pairing
 * throws ClassCastException.
 */
class CourseLevelCollector(
    private val owner: Any,
    private val scope: CoroutineScope,
    private val argument: Any,
    private val target: Any,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val courses = value as List<CourseModel>
                val viewModel = owner as CourseViewModel
                val items = viewModel.items
                // Later emissions are ignored once items holds data, so loading and marking happen
                // once. An empty list leaves items empty, so the next emission is taken.
                if (items.isEmpty()) {
                    items.addAll(courses)
                    CourseCollectCoroutine.markCoursesCompleted(
                        viewModel,
                        scope,
                        argument as CourseLevel,
                        target as LessonCallback
                    )
                }
            }

        }
    }
}
