/*
 * Injects an activity once its context is available: it takes the AppComponent from the activity,
 * then acts by kind. Kinds 0 and 2 set an ad coordinator from the component's provider, guarded by
 * injected. Every other kind only sets the flag.
 */
package listeners

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.di.AppComponent
import com.norribex.piano.guide.ui.activities.IntroActivity
import com.norribex.piano.guide.ui.home.HomeActivity
import com.norribex.piano.guide.ui.piano.MainActivity
import com.norribex.piano.guide.ui.piano.PianoKeyModeActivity
import component.GeneratedComponent

/**
 * Hilt by hand: injects an activity once its context is available. kind 0 IntroActivity, 1 HomeActivity,
 * 2 MainActivity, 3 PianoKeyModeActivity.
 */
class ContextListener(private val activity: Any, private val kind: Int) : OnContextAvailableListener {

    override fun onContextAvailable(context: Context) {
        // Fetched before the kind check, so even flag-only kinds need a GeneratedComponent
        // activity.
        val component = (activity as GeneratedComponent).generatedComponent() as AppComponent
        when (kind) {
            0 -> (activity as IntroActivity).run {
                // Because run is inline, this return leaves onContextAvailable, so a repeated
                // callback changes nothing.
                if (injected) return
                injected = true
                appSetting = component.adCoordinatorProvider.get()
            }
            2 -> (activity as MainActivity).run {
                if (injected) return
                injected = true
                appSettings = component.adCoordinatorProvider.get()
            }
            3 -> (activity as PianoKeyModeActivity).injected = true
            else -> (activity as HomeActivity).injected = true
        }
    }
}
