/*
 * Suspends until FetchAdsConfigTask, launched in the view model's scope, resumes the continuation
 * with whether the ads config was fetched.
 */
package app.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

// Task chờ fetch xong config
internal class AwaitAdsConfigTask(private val viewModel: AdsViewModel) {
    suspend fun run(): Boolean = suspendCancellableCoroutine { cont ->
        viewModel.viewModelScope.launch { FetchAdsConfigTask(viewModel, cont).run() }
    }
}
