/*
 * Each time the activity reaches RESUMED, asks adsViewModel to load a native ad into the binding's
 * containerView, passing logTag and the "MainActivity" label. The block is cancelled on leaving
 * RESUMED, so the load is requested again on every resume.
 */
package app.piano.guide

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import com.norribex.piano.guide.ui.piano.MainActivity
import com.norribex.piano.guide.databinding.MainActivityBinding

class GuideResumedLauncher(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        activity.repeatOnLifecycle(
            Lifecycle.State.RESUMED
        ) {
            activity.adsViewModel.loadNativeAd(
                activity,
                (activity.binding as MainActivityBinding).containerView,
                activity.logTag,
                "MainActivity"
            )
        }
    }
}
