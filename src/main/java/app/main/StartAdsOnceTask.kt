package app.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Task start ads 1 lần (tránh double init)
internal class StartAdsOnceTask(private val viewModel: AdsViewModel) {
    suspend fun run() {
        if (viewModel.initStarted.getAndSet(true)) return
        withContext(Dispatchers.Main) { InitializeAdsTask(viewModel).run() }
    }
}
