package piano.controls

import android.view.View

/** A screen's back control, disabled while its back is being handled. */
interface BackToggle {
    val control: View
}
