package app.piano.guide

import android.view.View
import com.norribex.piano.guide.ui.piano.MainActivity

/**
 * UI steps of the piano screen, run on the UI thread: 0 shows the lesson guide label, 2 (a lesson is
 * prepared) enables the play controls, 3 (the key sounds are loaded) hides the loading animation.
 */
class MainActivityRunnable(private val activity: MainActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> activity.binding.tvLabel.visibility = View.VISIBLE
            2 -> MainActivity.setControlsEnabled(activity)
            else -> activity.binding.progressAnimationView.visibility = View.GONE
        }
    }
}
