package app.action

import androidx.appcompat.app.AlertDialog
import app.lesson.DismissListener
import app.lesson.DispatchFunction1
import com.norribex.piano.guide.R
import com.norribex.piano.guide.ui.base.BaseAdActivity

/**
 * A screen's UI step, run on its thread. Kind 3 (the only one in use): the offline dialog, whose
 * settings button opens the connectivity settings; dismissing it clears the screen's dialog.
 */
class ActivityAction(private val activity: BaseAdActivity<*>, private val kind: Int) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.no_internet_title)
            .setMessage(R.string.no_internet_message)
            .setPositiveButton(R.string.open_settings) { _, _ -> DispatchFunction1(activity, 0).invoke(null) }
            .setNegativeButton(R.string.close, null)
            .create()
        dialog.setOnDismissListener(DismissListener(activity, 0))
        activity.setCurrentDialog(dialog)
        dialog.show()
    }
}
