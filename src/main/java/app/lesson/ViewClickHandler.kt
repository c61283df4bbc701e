package app.lesson

import android.view.View
import app.databinding.CoursePreviewBinding

/**
 * Click handler for the lesson preview controls.
 * Resets or fills the progress bar, or toggles lesson playback on the piano view.
 *
 * @param binding The binding containing the progress bar and the piano view
 */
class ViewClickHandler(private val binding: CoursePreviewBinding, private val caseIndex: Int): (View) -> Unit {

    /**
     * caseIndex 0 empties the progress bar and 1 fills it to 100. Any other value toggles
     * playback: a paused lesson resumes, otherwise it stops.
     */
    override fun invoke(view: View) {
        when (caseIndex) {
            0 -> binding.progressBar.setProgress(0)
            1 -> binding.progressBar.setProgress(100)
            else -> {
                if (binding.pianoView.isAutoPaused) {
                    binding.pianoView.playLesson()
                } else {
                    binding.pianoView.stopLesson()
                }
            }
        }
    }
}
