package app.lesson

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.norribex.piano.guide.ui.base.BaseAdActivity

/**
 * Lifecycle-aware coroutine that collects values from a flow only when the Activity is in the RESUMED state.
 */
suspend fun LifecycleCollectJob(activity: BaseAdActivity<*>) {
    // Monitoring restarts on every resume and is cancelled when the activity leaves RESUMED, which
    // unregisters the callback.
    activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        ActivityCollectJob(activity)
    }
}
