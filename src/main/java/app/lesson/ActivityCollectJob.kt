package app.lesson

import com.norribex.piano.guide.ui.base.BaseAdActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.channelFlow

/**
 * Collects the connectivity state of [activity] and hands each value to the activity's collector.
 */
suspend fun CoroutineScope.ActivityCollectJob(activity: BaseAdActivity<*>) {
    // Collection suspends until the flow is cancelled, because the producer waits in awaitClose.
    channelFlow<Boolean> {
        NetworkMonitorJob(activity)
    }
        .collect(ScreenStateCollector(activity, 0))
}
