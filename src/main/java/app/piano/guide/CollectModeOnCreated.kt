/*
 * While the activity's lifecycle is at least CREATED, collects viewModel.screenStateFlow into a
 * ScreenStateCollector built with the activity and 4. repeatOnLifecycle cancels collection below
 * CREATED and restarts it afterwards.
 */
package app.piano.guide

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import app.lesson.ScreenStateCollector
import com.norribex.piano.guide.ui.piano.MainActivity

class CollectModeOnCreated(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        activity.lifecycle.repeatOnLifecycle(
            Lifecycle.State.CREATED
        ) {
            activity.viewModel.screenStateFlow.collect(ScreenStateCollector(activity, 4))
        }
    }
}
