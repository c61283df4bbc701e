/*
 * Runs one fragment action picked by caseIndex: 0 pops the back stack, 1 shows the progress
 * animation, and any other value restarts the lesson key by key.
 */
package app.lesson

import android.view.View
import com.veltavo.pianoview.entity.Piano

class LessonAction(
    val host: LessonFragment,
    val caseIndex: Int,
) : () -> Unit {

    override fun invoke() {
        when (caseIndex) {
            0 -> {
                host.navController?.popBackStack()
            }
            1 -> {
                host.binding.progressAnimationView.visibility =
                    View.VISIBLE
            }
            else -> {
                host.binding.pianoView.lessonPlayMode = Piano.LessonPlayMode.KEY_BY_KEY
                host.binding.pianoView.startLesson()
            }
        }
    }
}
