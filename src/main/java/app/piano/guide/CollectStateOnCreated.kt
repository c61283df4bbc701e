package app.piano.guide

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.norribex.piano.guide.ui.piano.MainActivity

class CollectStateOnCreated(
    private val activity: MainActivity
) : suspend (M7.F) -> Unit {
    override suspend fun invoke(coroutineScope: M7.F) {
        // A new LessonUiCollector starts whenever the lifecycle reaches CREATED; collection is
        // cancelled once destroyed.
        activity.lifecycle.repeatOnLifecycle(
            Lifecycle.State.CREATED
        ) {
            activity.getViewModel().uiStateFlow.collect(
                LessonUiCollector(
                    activity
                )
            )
        }
    }
}
