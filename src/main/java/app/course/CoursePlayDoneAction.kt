/*
 * Performs one of two navigations from the course done screen, selected by kind.
 */
package app.course

import app.lesson.BaseAdFragment.Companion.navigate
import com.norribex.piano.guide.R
import com.norribex.piano.guide.ui.course.CoursePlayDoneFragment

class CoursePlayDoneAction(
    private val fragment: CoursePlayDoneFragment,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                try {
                    // navigate throws IllegalArgumentException when the destination cannot be
                    // reached from the current one. That exception is swallowed here, so the call
                    // then does nothing.
                    fragment.navController?.navigate(R.id.playDoneDestination, null)
                    Unit
                } catch (_: IllegalArgumentException) {
                    // ignore
                }
            }

            else -> {
                val args = fragment.args.value
                // If every course is done or the course is locked, the user goes to the course
                // step screen with the finished level. Otherwise the action pops back one screen.
                if (args.isAllCourseCompleted || args.isCourseLocked) {
                    val courseLevelDone = fragment.args.value.courseLevelDone
                    fragment.navigate(
                        ActionBackToCourseStep(courseLevelDone)
                    )
                } else {
                    fragment.navController?.popBackStack()
                }
            }
        }
    }
}
