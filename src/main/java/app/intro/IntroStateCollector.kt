/*
 * Feeds the view model's ready state into the ads-initializing collector, kind 1.
 */
package app.intro

import com.norribex.piano.guide.ui.activities.IntroActivity

internal class IntroStateCollector(
    private val activity: IntroActivity
) {
    suspend fun collectState() {
        activity.viewModel.readyState.collect(IntroFlowCollector(activity, 1))
    }
}
