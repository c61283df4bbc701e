package managers

import android.app.Activity
import component.GeneratedComponent
import holder.ExtrasHolder

/** Hilt by hand: an activity's component is the app-wide holder of singletons. */
class ActivityComponentManager(private val activity: Activity) : GeneratedComponent {
    val extrasHolder = ExtrasHolder()

    override fun generatedComponent(): Any = (activity.application as GeneratedComponent).generatedComponent()
}
