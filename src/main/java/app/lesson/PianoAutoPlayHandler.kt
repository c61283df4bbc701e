/*
 * Turns piano auto-play events into fragment updates. Start and resume show the pause icon, while
 * pause and end show the play icon. When a continuous run ends, the lesson restarts key by key
 * through LessonAction case 2. On first load, a key-by-key run that ends shows the progress
 * animation, may log a finish event, and marks courses completed. LessonCallback case 2 then hands
 * the next step to the UI thread. On prepare, the seek bar thumb is placed after layout, and
 * sample lessons start.
 */
package app.lesson

import androidx.core.view.doOnLayout
import com.norribex.piano.guide.R
import com.veltavo.pianoview.entity.Piano
import com.veltavo.pianoview.listener.OnPianoAutoPlayListener
import java.io.File

class PianoAutoPlayHandler(
    val owner: LessonFragment,
) : OnPianoAutoPlayListener {

    override fun onPianoAutoPause() {
        owner.binding.playButton.setImageResource(
            R.drawable.ic_play
        )
    }

    override fun onPianoAutoPlayEnd() {
        owner.binding.playButton.setImageResource(
            R.drawable.ic_play
        )
        // Both branches restart a continuous run the same way. If this is not the first load and
        // the run is not continuous, only the icon changes.
        if (!owner.isFirstLoad) {
            if (owner.binding.pianoView.lessonPlayMode == Piano.LessonPlayMode.CONTINUOUS) {
                owner.runOnUiThreadIfBound(LessonAction(owner, 2))
            }
        } else {
            if (owner.binding.pianoView.lessonPlayMode == Piano.LessonPlayMode.CONTINUOUS) {
                owner.runOnUiThreadIfBound(LessonAction(owner, 2))
            } else {
                // Case 1 makes the progress animation visible while completion is recorded.
                owner.runOnUiThreadIfBound(LessonAction(owner, 1))
                val state = owner.previewViewModel.state
                val currentValue = state.value

                val dataPath: String? = currentValue?.dataPath
                var courseInfo: Pair<String, String>? = null
                if (dataPath != null) {
                    val currentState = state.value
                    // Once the state is marked completed, no finish event is logged.
                    if (currentState == null || !currentState.isCompleted) {
                        // File name is "<number>_<words>"; the words form the course name
                        val nameParts = File(dataPath).nameWithoutExtension.split("_")
                        // For example, "3_basic_chords.mid" splits into [3, basic, chords], giving
                        // course number 3 and the name "Basic Chords". A file named "7" gives an
                        // empty name.
                        val courseNumber = nameParts.getOrNull(0)?.toInt() ?: 1
                        val courseName = nameParts.subList(
                            1,
                            nameParts.size
                        ).joinToString(
                            " "
                        ) { it.replaceFirstChar { c -> c.uppercase() } }
                        courseInfo = Pair(courseName, courseNumber.toString())
                    }
                }
                if (courseInfo != null) {
                    val eventParams = hashMapOf(
                        "param_course_name" to courseInfo.first,
                        "param_course_number" to courseInfo.second
                    )
                    owner.viewModel.logEvent("path_way_finish", HashMap<String, Any>(eventParams))
                }
                // The callback's else branch casts its argument to CourseUIModel? and dispatches
                // it on the UI thread only while the fragment is bound.
                owner.previewViewModel.markCoursesCompleted(
                    owner.courseStateLazy.value.courseLevelPlay,
                    LessonCallback(owner, 2)
                )
            }
        }
    }

    override fun onPianoAutoPlayStart() {
        owner.binding.playButton.setImageResource(
            R.drawable.ic_pause
        )
    }

    override fun onPianoAutoPrepared() { // Ini akan dipanggil saat piano siap dimuat
        // Goes through the activity, so nothing runs when the fragment has no activity.
        // The thumb waits for the keyboard's layout, which gives the share of it that shows.
        owner.activity?.runOnUiThread {
            owner.binding.pianoView.doOnLayout {
                LessonLayoutTask(owner, 0).run()
                owner.binding.pianoSeekBar.requestLayout()
            }
        }
        // This is posted separately from the layout wait, so a sample lesson starts without
        // waiting for the thumb to be placed.
        owner.activity?.runOnUiThread(LessonLayoutTask(owner, 1))
    }

    override fun onPianoAutoResume() {
        owner.binding.playButton.setImageResource(
            R.drawable.ic_pause
        )
    }
}
