package app.piano.guide

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.norribex.piano.guide.ui.piano.MainActivity
import databinding.MainActivityBinding

class GuideResumedLauncher(
    private val activity: MainActivity
) : suspend (M7.F) -> Unit {
    override suspend fun invoke(coroutineScope: M7.F) {
        // The ad load runs each time the activity reaches RESUMED and is cancelled when it drops
        // below.
        activity.repeatOnLifecycle(
            Lifecycle.State.RESUMED
        ) {
            activity.getAdsViewModel().loadNativeAd(
                activity,
                (activity.getBinding() as MainActivityBinding).containerView,
                activity.logTag,
                "MainActivity"
            )
        }
    }
}
