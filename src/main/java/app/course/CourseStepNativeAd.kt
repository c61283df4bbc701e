package app.course

import com.norribex.admodule.manager.CustomNativeView
import com.norribex.piano.guide.ui.course.CourseStepFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Loads the step list's native ad into its row; the body is ShowNativeAdCoroutine. */
@Suppress("UNCHECKED_CAST")
internal suspend fun showNativeAd(fragment: CourseStepFragment, view: CustomNativeView) = coroutineScope {
    (ShowNativeAdCoroutine(fragment, view, null) as suspend CoroutineScope.() -> Unit).invoke(this)
}
