package app.piano.guide

import android.view.View
import com.norribex.piano.guide.databinding.PianoKeyModeBinding

class ProgressResetClickListener(
    private val binding: PianoKeyModeBinding,
    private val mode: Int
) : (View) -> Unit {
    /**
     * Modes 0 and 1 move the left bar to its start or end, modes 2 and 3 the right bar.
     */
    override fun invoke(view: View) {
        when (mode) {
            0 -> binding.jumpALeftSeekBar.setProgress(0)
            1 -> binding.jumpALeftSeekBar.setProgress(100)
            2 -> binding.jumpARightSeekBar.setProgress(0)
            else -> binding.jumpARightSeekBar.setProgress(100)
        }
    }
}
