package app.lesson

import androidx.navigation.fragment.findNavController
import com.norribex.piano.guide.ui.models.CourseUIModel
import com.veltavo.pianoview.entity.Piano

/**
 * Behaviour is chosen by caseIndex. Only the default branch reads p1, and there it must be a
 * CourseUIModel.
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
                // A non-CourseUIModel argument throws ClassCastException here.
                val model = p1 as CourseUIModel
                host.runOnUiThreadIfBound {
                    val itemType = host.getPreviewViewModel().currentItemType
                    // No completion dialog for Course, SubCourse or Sample items. Dismissing the
                    // dialog navigates up.
                    if (itemType != CurrentItemType.Course &&
                        itemType != CurrentItemType.SubCourse &&
                        itemType != CurrentItemType.Sample) {
                        // Close any open dialog before the reference is replaced, so none is left
                        // showing untracked.
                        host.dialog?.dismiss()
                        host.dialog = LessonCompleteDialog(
                            onDismiss = {
                                host.findNavController().navigateUp()
                            },
                            subCourse = model.uiSubCourse
                        ).apply {
                            show(
                                host.childFragmentManager,
                                LessonCompleteDialog::class.java.simpleName
                            )
                        }
                    }
                }
            }
        }
    }
}
