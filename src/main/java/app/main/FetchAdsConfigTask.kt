package app.main

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.collectLatest

// Collector gọn cho fetchConfig()
internal class FetchAdsConfigTask(
    private val viewModel: AdsViewModel,
    private val continuation: CancellableContinuation<Boolean>
) {
    suspend fun run() {
        val admob = viewModel.adManager ?: return continuation.resume(false)
        val flow = admob.fetchConfig("and_ads_keys_v2", "ads_config.json") ?: return continuation.resume(false)
        flow.collectLatest {
            if (continuation.isActive) continuation.resume(true)
        }
        // A config flow that ends without a value answers false.
        if (continuation.isActive) continuation.resume(false)
    }
}
