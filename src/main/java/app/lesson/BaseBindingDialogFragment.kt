/*
 * Fixes the dialog theme and hides the system bars, which a swipe shows for a moment.
 * onViewCreated applies this to the dialog's own window, with the insets controller tied to the
 * binding root. setupWindowInsets does the same to the hosting activity's window and runs only
 * when a subclass calls it. Both skip the work once the activity's fragment manager is destroyed
 * or has saved its state.
 */
package app.lesson

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseBindingDialogFragment as BaseDialogFragment
import app.window.setEdgeToEdgeEnabled
import com.norribex.piano.guide.R

/**
 * Base class for all DialogFragments that use ViewBinding
 */
abstract class BaseBindingDialogFragment<VB : ViewBinding> : BaseDialogFragment<VB>() {
    final override fun getTheme(): Int = R.style.DialogStyle

    fun setupWindowInsets() {
        if (activity?.supportFragmentManager?.isDestroyed == true) return
        if (activity?.supportFragmentManager?.isStateSaved == true) return
        val window = activity?.window ?: return
        window.setEdgeToEdgeEnabled(false)
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)

        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /**
     * Final so subclasses cannot skip the window setup. A null activity still passes the check,
     * and a dialog without a window skips it.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (activity?.supportFragmentManager?.isDestroyed != true &&
            activity?.supportFragmentManager?.isStateSaved != true
        ) {
            dialog?.window?.let { window ->
                window.setEdgeToEdgeEnabled(false)
                val windowInsetsController = WindowCompat.getInsetsController(window, binding.root)

                windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
                windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }

        super.onViewCreated(view, savedInstanceState)
    }
}
