/*
 * Runs one of several deferred actions chosen by the integer kind, casting the stored receiver and
 * argument to whatever that branch expects, so a mismatched pair throws ClassCastException when
 * invoked. Most branches pick a navigation target. They read an integer from FirebaseRemoteManager
 * and treat a missing value as 0. On 0 they open a sound preview screen built from the course or
 * lesson; otherwise they go straight to the play or done screen. The navigation branches return
 * Unit, while the last branch returns a Regex match result or null.
 */
package app.lesson

import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.course.ActionCoursePlayFragmentToDoneFragment
import app.course.ActionCourseScreenToCoursePlayFragment
import app.course.ActionToCoursePreviewAfter
import app.course.ActionToPreviewBeforeFragment
import app.course.CourseStepBaseFragment
import app.lesson.BaseAdFragment.Companion.navigate
import app.lesson2.TabLessonFragment
import app.nav.HomeToCourseAction
import app.nav.HomeToPreviewLessonAction
import app.nav.TabLessonToLessonPlayAction
import app.piano.guide.LessonAndRecordFragment
import com.norribex.admodule.analytics.config.firebase.FirebaseRemoteManager
import com.norribex.piano.guide.data.models.CourseLevel
import com.norribex.piano.guide.ui.course.CourseStepFragment
import com.norribex.piano.guide.ui.models.CourseUIModel
import com.norribex.piano.guide.ui.models.LessonUIModel
import com.norribex.piano.guide.ui.models.SoundPreviewUIModel
import com.norribex.piano.guide.ui.piano.MainActivity
import com.veltavo.pianoview.entity.Piano

/**
 * kind selects the branch in invoke; receiver and argument are held untyped and only cast when
 * invoke runs.
 */
class DispatchFunction0(
    private val kind: Int,
    private val receiver: Any?,
    private val argument: Any?
) : Function0<Any?> {

    override fun invoke(): Any? =
        when (kind) {
            // Unregisters the callback that feeds connectivity values into a producer, so that
            // producer stops getting updates from this manager.
            0 -> (receiver as ConnectivityManager).unregisterNetworkCallback(argument as NetworkStateCallback)
            1 -> {
                val fragment = receiver as LessonFragment
                // Hides the loading animation that LessonFragment.onViewInit made visible, before
                // choosing where to navigate.
                fragment.binding.progressAnimationView.visibility = View.GONE
                val course = argument as CourseUIModel?
                if (course != null) {
                    // throws if the setting has not been injected yet
                    fragment.appSetting
                    // A missing config value counts as case 0, so by default the after-course
                    // sound preview opens.
                    val previewCase = FirebaseRemoteManager.getInt("preview_course_after_case") ?: 0
                    if (previewCase == 0) {
                        val courseLevel = fragment.courseStateLazy.value.courseLevelPlay
                        val soundPreview = SoundPreviewUIModel(
                            courseLevel.value,
                            course.dataPath,
                            course.avatarPath,
                            courseLevel
                        )
                        fragment.navigate(ActionToCoursePreviewAfter(soundPreview))
                    } else {
                        val args = fragment.courseStateLazy.value
                        // Completion comes from the CourseViewModel owned by the parent fragment,
                        // while the lock flag is taken from the course itself.
                        val isCompleted = fragment.previewViewModel.isCompleted
                        val isLocked = course.isLocked
                        fragment.navigate(
                            ActionCoursePlayFragmentToDoneFragment(args.courseLevelPlay, isCompleted, isLocked)
                        )
                    }
                } else {
                    // With no course, the done screen opens with isLocked false, whatever the
                    // remote case would have been.
                    val args = fragment.courseStateLazy.value
                    val isCompleted = fragment.previewViewModel.isCompleted
                    fragment.navigate(
                        ActionCoursePlayFragmentToDoneFragment(args.courseLevelPlay, isCompleted, false)
                    )
                }
                Unit
            }
            2 -> {
                val fragment = receiver as CourseStepFragment
                // throws if the setting has not been injected yet
                fragment.appSetting
                // Same rule as kind 1: null or 0 opens the before-course preview, and any other
                // value opens course play directly with the course data path and level.
                val previewCase = FirebaseRemoteManager.getInt("preview_course_before_case") ?: 0
                val course = argument as CourseUIModel
                if (previewCase == 0) {
                    val courseLevel = fragment.args.courseLevel
                    val soundPreview = SoundPreviewUIModel(
                        courseLevel.value,
                        course.dataPath,
                        course.avatarPath,
                        courseLevel
                    )
                    fragment.navigate(ActionToPreviewBeforeFragment(soundPreview))
                } else {
                    val dataPath = course.dataPath
                    val courseLevel = fragment.args.courseLevel
                    fragment.navigate(ActionCourseScreenToCoursePlayFragment(dataPath, courseLevel))
                }
                Unit
            }
            3 -> {
                // Opens the course screen for the given level through the navigate helper from
                // BaseAdFragment's companion.
                val level = argument as CourseLevel
                (receiver as BaseAdFragment<*>).navigate(HomeToCourseAction(level))
                Unit
            }
            4 -> {
                val fragment = receiver as TabLessonFragment
                // throws if the setting has not been injected yet
                fragment.appSetting
                val previewCase = FirebaseRemoteManager.getInt("preview_lesson_case") ?: 0
                val lesson = argument as LessonUIModel
                if (previewCase == 0) {
                    // Lessons carry no course level, so the preview uses the lesson name and
                    // thumbnail in place of the level value and avatar, with CourseLevel.EASY as
                    // its level.
                    val soundPreview = SoundPreviewUIModel(
                        lesson.lessonName,
                        lesson.dataPath,
                        lesson.thumbPath,
                        CourseLevel.EASY
                    )
                    fragment.navigate(HomeToPreviewLessonAction(soundPreview))
                } else {
                    // A non-zero case skips the preview and plays the lesson from its data path.
                    fragment.navigate(TabLessonToLessonPlayAction(lesson.dataPath))
                }
                Unit
            }
            5 -> {
                val recordType = argument as Piano.RecordType
                // The receiver may be null, in which case nothing is shown.
                val activity: FragmentActivity? = receiver as MainActivity?
                if (activity != null && !activity.supportFragmentManager.isDestroyed &&
                    !activity.supportFragmentManager.isStateSaved
                ) {
                    val dialogFragment = LessonAndRecordFragment()
                    val bundle = Bundle()
                    // The dialog receives a false tab flag and the record type under these two
                    // keys.
                    bundle.putBoolean("EXTRA_TAB_TYPE", false)
                    bundle.putSerializable("EXTRA_RECORD_TYPE", recordType)
                    dialogFragment.arguments = bundle
                    dialogFragment.show(activity.supportFragmentManager, null)
                }
                Unit
            }
            else -> (receiver as Regex).find(argument as CharSequence, 0)
        }
}
