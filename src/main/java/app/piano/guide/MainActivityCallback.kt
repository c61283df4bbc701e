/*
 * Routes results to MainActivity. For fragment results, kind 1 shows the input mode dialog if
 * needed; any other kind shows the "inter_detail" interstitial and then opens the records for the
 * current control record type.
 */
package app.piano.guide

import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import com.norribex.piano.guide.databinding.MainActivityBinding
import com.norribex.piano.guide.ui.piano.MainActivity

class MainActivityCallback(
    private val activity: MainActivity,
    private val kind: Int
) : FragmentResultListener, ActivityResultCallback<Boolean> {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        with(activity) {
            when (kind) {

                1 -> showInputModeDialogIfNeeded()
                else -> {
                    val recordType = (binding as MainActivityBinding).controls.recordType
                    adsViewModel.showInterstitial(this, "inter_detail") { openRecords(recordType) }
                }
            }
        }
    }

    override fun onActivityResult(result: Boolean) {
        // Only a true result opens the input mode dialog; false does nothing.
        if (result) activity.showInputModeDialog()
    }
}
