/*
 * Handles the back and next buttons on the course finished screen; each shows its own interstitial
 * before running the matching action.
 */
package app.course

import android.view.View
import app.databinding.CoursePlayDoneBinding
import com.norribex.piano.guide.ui.course.CoursePlayDoneFragment

public class CoursePlayDoneClickListener(private val fragment: CoursePlayDoneFragment, private val id: Int) : (View) -> Unit {

    public override fun invoke(it: View) {
        when (id) {
            0 -> {
                (fragment.binding!! as CoursePlayDoneBinding).btnBack.setEnabled(false)
                fragment.showAd("inter_back", CoursePlayDoneAction(fragment, 0))
            }
            else -> {
                fragment.showAd("inter_next", CoursePlayDoneAction(fragment, 1))
            }
        }
    }
}
