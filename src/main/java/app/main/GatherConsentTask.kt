/*
 * Starts ads directly when there is no activity; otherwise asks the consent manager for consent
 * and starts ads from its callback.
 */
package app.main

import android.app.Activity
import com.norribex.admodule.manager.GoogleConsentManager

// Task gather consent nếu có activity; không thì start ads luôn
internal class GatherConsentTask(
    private val activity: Activity?,
    private val viewModel: AdsViewModel
) {
    suspend fun run() {
        if (activity == null) {
            AdsViewModel.startAds(viewModel)
            return
        }

        viewModel.consentManager = GoogleConsentManager.getInstance()
        viewModel.consentManager?.gatherConsent(
            activity,
            false,
            viewModel.adManager?.adManagement?.adConfig?.appId
        ) { AdsViewModel.startAds(viewModel) }

        // This may start ads a second time after the callback; StartAdsOnceTask's initStarted
        // check makes the later call return early.
        if (viewModel.consentManager?.isRequestAds == true) {
            AdsViewModel.startAds(viewModel)
        }
    }
}
