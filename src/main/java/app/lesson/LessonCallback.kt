package app.lesson

import androidx.navigation.fragment.findNavController
import com.norribex.piano.guide.ui.models.CourseUIModel
import com.veltavo.pianoview.entity.Piano

/**
 * Behaviour is chosen by caseIndex. Only the default branch reads p1, and there it must be a
 * CourseUIModel or null.
 */
class LessonCallback(
    val host: LessonFragment,
    val caseIndex: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                host.dialog?.dismiss()
                host.dialog = null
            }
            1 -> {
                val value = host.previewViewModel.state.value
                // Continuous playback starts only when the preview state has a data path. The
                // dialog is dismissed either way.
                if (value != null && value.dataPath != null) {
                    host.binding.pianoView.lessonPlayMode = Piano.LessonPlayMode.CONTINUOUS
                    host.binding.pianoView.startLesson()
                }
                host.dialog?.dismiss()
                host.dialog = null
            }
            else -> {
                // The step that follows the finished one, or null after the last step.
                val model = p1 as CourseUIModel?
                host.runOnUiThreadIfBound {
                    DispatchFunction0(1, host, model).invoke()
                }
            }
        }
    }
}
