package guide

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.piano.guide.MainActivityAction
import com.norribex.piano.guide.R
import com.norribex.piano.guide.ui.piano.MainActivity

/**
 * Clicks of the piano screen's buttons, picked by kind: 1 opens the lesson list, 6 goes back after
 * the "inter_back" interstitial, 7 offers the two key modes (two players or double keyboard).
 */
class MainActivityClickListener(
    private val activity: MainActivity,
    private val kind: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            1 -> MainActivityAction(activity, 0).invoke()
            6 -> activity.adsViewModel.showInterstitial(activity, "inter_back") {
                MainActivityAction(activity, 2).invoke()
            }
            7 -> AlertDialog.Builder(activity)
                .setItems(R.array.piano_key_modes) { _, which ->
                    MainActivityAction(activity, if (which == 0) 3 else 4).invoke()
                }
                .show()
        }
    }
}
