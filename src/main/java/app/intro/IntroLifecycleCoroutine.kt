/*
 * Collects the start events first; the ready-state collection runs only after that collect
 * returns, and restarts each time the activity is resumed.
 */
package app.intro

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.norribex.piano.guide.ui.activities.IntroActivity

internal class IntroLifecycleCoroutine(
    private val activity: IntroActivity
) {
    suspend fun start() {
        activity.viewModel.startEvents.collect(IntroFlowCollector(activity, 0))
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) { IntroStateCollector(activity).collectState() }
    }
}
