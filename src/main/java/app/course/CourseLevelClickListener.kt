/*
 * Handles taps on the three course level buttons: the tapped button is disabled, an interstitial
 * ad is requested, and once the ad callback runs the chosen level is dispatched to the fragment.
 */
package app.course

import android.view.View
import app.databinding.TabCourseBinding
import app.lesson.DispatchFunction0
import com.norribex.piano.guide.data.models.CourseLevel

public class CourseLevelClickListener(private val binding: TabCourseBinding, private val fragment: TabCourseFragment, private val id: Int) : (View) -> Unit {

    public override fun invoke(it: View) {
        // Id 0 maps to easy, 1 to medium and any other id to hard. The disabled button stays off
        // until the fragment's onResume turns it back on.
        when (id) {
            0 -> {
                binding.btnCourseEasy.isEnabled = false
                fragment.showAd("inter_home") { DispatchFunction0(3, fragment, CourseLevel.EASY)() }
            }
            1 -> {
                binding.btnCourseMedium.isEnabled = false
                fragment.showAd("inter_home") { DispatchFunction0(3, fragment, CourseLevel.MEDIUM)() }
            }
            else -> {
                binding.btnCourseHard.isEnabled = false
                fragment.showAd("inter_home") { DispatchFunction0(3, fragment, CourseLevel.HARD)() }
            }
        }
    }
}
