package app.main

// Task reset readyState về false
internal class ResetAdsReadyTask(private val viewModel: AdsViewModel) {
    suspend fun run() {
        viewModel.readyState.value = false
    }
}
