/*
 * View callback that ignores the view it gets: mode 0 resets progressView's progress to 0, and any
 * other mode sets it to 100.
 */
package app.piano.guide

import android.view.View
import com.norribex.piano.guide.databinding.MainActivityBinding

class ProgressSetListener(
    private val binding: MainActivityBinding,
    private val mode: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (mode) {
            0 -> binding.progressView.setProgress(0)
            else -> binding.progressView.setProgress(100)
        }
    }
}
