package listeners

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.di.AppComponent
import com.norribex.piano.guide.ui.activities.IntroActivity
import com.norribex.piano.guide.ui.home.HomeActivity
import component.GeneratedComponent

/** Hilt by hand: injects an activity once its context is available. kind 0 IntroActivity, 1 HomeActivity. */
class ContextListener(private val activity: Any, private val kind: Int) : OnContextAvailableListener {

    override fun onContextAvailable(context: Context) {
        val component = (activity as GeneratedComponent).generatedComponent() as AppComponent
        when (kind) {
            0 -> (activity as IntroActivity).run {
                if (injected) return
                injected = true
                appSetting = component.adCoordinatorProvider.get()
            }
            else -> (activity as HomeActivity).injected = true
        }
    }
}
