/*
 * Bundles several unrelated no-argument callbacks into one class. Here kind picks the branch, and
 * arg is cast to the type that branch needs. Branches that only act fall through to return Unit,
 * while kinds 2, 3, 8 and 9 return a value. Any kind without its own branch, such as 7, ends in
 * the tracking branch. IntroFlowCollector passes kind 0 with the intro activity as the completion
 * callback of initializeAds.
 */
package app.intro

import android.content.Intent
import app.course.CourseAdapter
import app.course.CourseStepCallback
import app.lesson.BaseAdFragment.Companion.navigate
import app.navigation.NavigationAction
import app.piano.guide.RecordPlaybackFragment
import app.piano.guide.TabPianoItemFragment
import com.norribex.admodule.analytics.event.TrackingEventImpl
import com.norribex.piano.guide.ui.activities.IntroActivity
import com.norribex.piano.guide.ui.course.CourseStepFragment
import com.norribex.piano.guide.ui.home.HomeActivity
import com.norribex.piano.guide.ui.piano.PianoKeyModeActivity

// kind selects which callback body runs on arg
internal class IntroCallback(
    @JvmField val arg: Any,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val activity = arg as IntroActivity
                activity.startActivity(Intent(activity, HomeActivity::class.java))
                // Setting IS_FIRST_OPEN to false after launching HomeActivity records that the
                // intro was shown; apply writes it asynchronously.
                activity.appSetting.preferences.edit().putBoolean("IS_FIRST_OPEN", false).apply()
                // Finishing removes the intro from the back stack, so Back from home does not
                // return here.
                activity.finish()
            }
            1 -> (arg as Function0<*>).invoke()
            2 -> {
                val fragment = arg as CourseStepFragment
                // Both adapter callbacks wrap the same fragment and differ only in kind, 0 and 1.
                return CourseAdapter(
                    CourseStepCallback(fragment, 0),
                    CourseStepCallback(fragment, 1)
                )
            }
            3 -> return arg
            4 -> (arg as RecordPlaybackFragment).trackerViewModel.logEvent("popup_save_record", null)
            5 -> {
                val activity = arg as PianoKeyModeActivity
                activity.onBackPressedDispatcher.onBackPressed()
            }
            6 -> {
                val fragment = arg as TabPianoItemFragment
                fragment.navigate(NavigationAction())
            }
            8 -> return (arg as Array<*>).iterator()
            9 -> return (arg as Iterable<*>).iterator()
            else -> return TrackingEventImpl.createAnalytics(arg as TrackingEventImpl)
        }
        return Unit
    }
}
