/*
 * Reacts to Boolean values from the intro view model's flows and ignores false values. With kind
 * 0, true starts consent gathering. With any other kind, true resets the ads-ready flag and
 * initializes ads, and the completion callback opens home.
 */
package app.intro

import com.norribex.piano.guide.ui.activities.IntroActivity
import kotlinx.coroutines.flow.FlowCollector

// kind 0 reacts to the start events, any other kind to the ready state
internal class IntroFlowCollector<in T> (
    private val activity: IntroActivity,
    private val kind: Int
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (kind) {
            0 -> {
                if (value as Boolean) {
                    activity.viewModel.gatherConsent(activity)
                }
            }
            else -> {
                if (value as Boolean) {
                    activity.viewModel.resetAdsReady()
                    activity.viewModel.initializeAds(activity, IntroCallback(activity, 0))
                }
            }
        }
    }
}
