package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norribex.piano.guide.R

/** Home to the piano screen (MainActivity), with no arguments. */
class NavigationAction : NavDirections {
    override val actionId: Int = R.id.action_home_to_mainActivity

    override val arguments: Bundle = Bundle()
}
