/*
 * Emits exactly one value, the config fetch result awaited on IO, after which forwardTo returns
 * and the calling flow completes.
 */
package app.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

// Forward ready rồi end flow (dùng cho configFlow)
internal class ReadyFlowForwarder(private val viewModel: AdsViewModel) {
    suspend fun forwardTo(collector: FlowCollector<Boolean>) {
        val ready = withContext(Dispatchers.IO) { AwaitAdsConfigTask(viewModel).run() }
        collector.emit(ready)
    }
}
