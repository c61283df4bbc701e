/*
 * Runnable that PianoAutoPlayHandler posts when the piano is prepared. Case 0 places the seek bar
 * thumb once layout settles, and any other case starts the lesson, but only for sample lessons.
 */
package app.lesson

import android.view.View

class LessonLayoutTask(
    val host: LessonFragment,
    val caseIndex: Int,
) : Runnable {

    override fun run() {
        when (caseIndex) {
            0 -> {
                val seekBar = host.binding.pianoSeekBar

                // The progress is read now, so the thumb uses the keyboard's share at this moment
                // and not at the time the listener fires.
                val percentProgress = host.binding.pianoView.percentProgress
                // A hidden seek bar gets no listener.
                if (seekBar.visibility == View.VISIBLE) {
                    seekBar.viewTreeObserver.addOnGlobalLayoutListener(
                        SeekBarThumbLayoutListener(
                            seekBar,
                            host,
                            percentProgress
                        )
                    )
                }
            }
            else -> {
                if (host.lessonViewModelLazy.value.uiState.value.isSample) {
                    host.binding.pianoView.startLesson()
                }
            }
        }
    }
}
