package app.piano.guide

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.lesson.ScreenStateCollector
import com.norribex.piano.guide.ui.piano.MainActivity

class CollectModeOnCreated(
    private val activity: MainActivity
) : suspend (M7.F) -> Unit {
    override suspend fun invoke(coroutineScope: M7.F) {
        activity.lifecycle.repeatOnLifecycle(
            Lifecycle.State.CREATED
        ) {
            // Collects screen state while at least CREATED, building a fresh collector on each
            // restart.
            activity.getViewModel().screenStateFlow.collect(ScreenStateCollector(activity, 4))
        }
    }
}
