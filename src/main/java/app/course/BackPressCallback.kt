/*
 * Handles the system back press by switching on an integer kind, and kind decides how target is
 * cast. Kind 0 means a CoursePlayDoneFragment, 1 a BaseActivity, 2 a BaseBindingDialogFragment,
 * and any other value a NavController. If kind does not match the target's type, a
 * ClassCastException is raised only when back is pressed.
 */
package app.course

import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import app.ui.base.BaseBindingDialogFragment
import com.norribex.piano.guide.ui.course.CoursePlayDoneFragment
import com.veltavo.base.BaseActivity

class BackPressCallback private constructor(
    private val target: Any,
    private val kind: Int,
    enabled: Boolean
) : OnBackPressedCallback(enabled) {

    constructor(target: Any, kind: Int) : this(target, kind, true)

    /**
     * This form starts disabled, so it handles no back press until it is enabled.
     */
    constructor(navController: NavController) : this(navController, 3, false)

    override fun handleOnBackPressed() = when (kind) {
        0 -> {
            val fragment = target as CoursePlayDoneFragment
            // The back button is disabled before showAd runs. The action passed is
            // CoursePlayDoneAction kind 0, which navigates to playDoneDestination.
            fragment.binding.btnBack.isEnabled = false
            fragment.showAd(
                "inter_back",
                CoursePlayDoneAction(fragment, 0)
            )
            Unit
        }

        1 -> {
            (target as BaseActivity<*>).finish()
            Unit
        }

        2 -> {
            (target as BaseBindingDialogFragment<*>).dismiss()
            Unit
        }

        else -> {
            (target as NavController).popBackStack()
            Unit
        }
    }
}
