/*
 * While the activity's lifecycle is at least CREATED, collects viewModel.uiStateFlow into a fresh
 * LessonUiCollector. repeatOnLifecycle cancels collection when the state drops below CREATED and
 * starts again with a new collector.
 */
package app.piano.guide

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import com.norribex.piano.guide.ui.piano.MainActivity

class CollectStateOnCreated(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        activity.lifecycle.repeatOnLifecycle(
            Lifecycle.State.CREATED
        ) {
            activity.viewModel.uiStateFlow.collect(
                LessonUiCollector(
                    activity
                )
            )
        }
    }
}
