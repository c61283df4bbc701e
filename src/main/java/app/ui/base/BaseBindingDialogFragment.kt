/*
 * Abstract dialog fragment base: the subclass supplies the view binding, whose root becomes the
 * dialog content, and then the hooks run as prepare, setUpObservers and setUpViews, followed by a
 * back-press callback tied to the view lifecycle. A permission-request result callback is
 * registered when the instance is constructed, and every dialog uses one fixed theme.
 */
package app.ui.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.activity.ComponentDialog
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import callback.LauncherCallback
import app.course.BackPressCallback
import com.norribex.piano.guide.R
import androidx.viewbinding.ViewBinding

abstract class BaseBindingDialogFragment<VB : ViewBinding> : DialogFragment() {

    open fun prepare() {
    }

    init {
        // Registration sits in the constructor because result callbacks must be registered before
        // the fragment is created.
        registerForActivityResult(RequestPermission(), LauncherCallback(this, 1))
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
    abstract fun createBinding(parent: ViewGroup?) : VB

    abstract val screenName : String


    abstract fun setUpViews()
    abstract fun setUpObservers()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenName

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // prepare runs first so subclasses can set up state before the observers and views use it.
        prepare()
        setUpObservers()
        setUpViews()
        (dialog as? ComponentDialog)?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, BackPressCallback(this, 2))
    }

    override fun getTheme(): Int {
        return R.style.BaseDialogTheme
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

    }


    /**
     * Does nothing when there is no dialog.
     */
    fun dismissDialog() {
        dialog?.dismiss()
    }

}
