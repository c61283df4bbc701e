/*
 * Initializes the ad manager with a fixed configuration, excludes IntroActivity, then marks ads
 * ready for readyFlow observers.
 */
package app.main

import com.norribex.admodule.data.Configuration

// Task init admob, bỏ qua IntroActivity và set readyState = true
internal class InitializeAdsTask(private val viewModel: AdsViewModel) {
    suspend fun run() {
        viewModel.adManager?.initializeAds(
            Configuration(
                listOf(
                    "54B348BC738401C45973F857596FFBC0",
                    "4F1507EB88865E655B6432E7D2C2BD12",
                    "20DA406085CD9EC03DFDC283360D3F0C",
                    "908C75E0A737030981E52C8CDA89B6C7"
                )
            )
        )
        viewModel.adManager?.setIgnoreActivities(listOf("IntroActivity"))
        // Set last, so observers of readyFlow see true only after initializeAds has returned and
        // the ignore list was applied.
        viewModel.readyState.value = true
    }
}
