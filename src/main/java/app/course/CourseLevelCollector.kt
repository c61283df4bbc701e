/*
 * A FlowCollector with two modes chosen by kind, and the untyped fields mean different things in
 * each mode. In kind 0, owner is the view model, argument is the CourseLevel and target is the
 * LessonCallback. In any other kind, owner is a shared Ref holding the running Job, argument is
 * the block to run per value, and target is the downstream collector.
 */
package app.course

import app.lesson.LessonCallback
import com.norribex.piano.guide.data.models.CourseLevel
import com.norribex.piano.guide.data.models.CourseModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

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
                // Only an emission that arrives while the list is empty is stored, so items is
                // never filled twice and later lists are ignored.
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

            else -> {
                // Cancels and awaits the previous child job before handling the latest value
                val ref = owner as Ref.ObjectRef<Job?>
                val existing = ref.element
                if (existing != null) {
                    existing.cancel(CancellationException("Child of the scoped flow was cancelled"))
                    existing.join()
                }

                // UNDISPATCHED runs the block at once in the caller's thread until its first
                // suspension. The job is saved in ref so that the next emission can cancel it.
                ref.element = scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = {
                        (argument as suspend FlowCollector<Any?>.(Any?) -> Unit).invoke(
                        target as FlowCollector<Any?>,
                        value,
                        )
                    }
                )
            }
        }
    }
}
