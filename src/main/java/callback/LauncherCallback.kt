package callback

import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment

/** A fragment's permission-request result (kind 1 dialogs, 2 lazy pages); the result is not used further. */
class LauncherCallback(private val fragment: Fragment, private val kind: Int) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {}
}
