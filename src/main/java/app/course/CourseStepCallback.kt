/*
 * Callback whose kind chooses how the passed value is handled. Kind 0 treats it as a
 * CourseUIModel, shows the "inter_detail" interstitial and then runs DispatchFunction0 with that
 * course. Any other kind treats it as a CustomNativeView and shows a native ad.
 */
package app.course

import androidx.lifecycle.lifecycleScope
import app.lesson.DispatchFunction0
import com.norribex.admodule.manager.CustomNativeView
import com.norribex.piano.guide.ui.course.CourseStepFragment
import com.norribex.piano.guide.ui.models.CourseUIModel
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.launch

class CourseStepCallback(private val fragment: CourseStepFragment, private val kind: Int) :
    Function1<Any?, Unit> {

    override fun invoke(data: Any?) {
        when (kind) {
            0 -> fragment.viewModel.showInterstitial(
                fragment.activity,
                "inter_detail"
            ) { DispatchFunction0(2, fragment, data as CourseUIModel)() }

            else -> {
                // ad
                val view = data as CustomNativeView
                // The launch is tied to the fragment's view lifecycle, so it is cancelled when the
                // view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    showNativeAd(fragment, view)
                }
            }
        }
    }
}
