/*
 * Fragment base that delays inflating its content layout until the fragment is resumed.
 * onCreateView returns only a stub layout, and the stub is inflated either there, when the
 * fragment is already resumed, or in onResume, with the root then bound to the generic binding
 * type. After a successful bind, onInflated runs and then onBindingReady, and the inflated flag
 * blocks a second inflation until the view is destroyed or the fragment is detached.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import callback.LauncherCallback
import databinding.BindingUtil
import androidx.viewbinding.ViewBinding
import com.norribex.piano.guide.R
import stub.StubLayoutBinding

abstract class LazyBindingFragment<T : ViewBinding> : BaseFragment() {

    private var inflated: Boolean = false

    lateinit var stubBinding: StubLayoutBinding
    var viewStub: ViewStub? = null
    lateinit var binding: T
    private var resumed = false

    open fun onInflated() {}

    init {
        registerForActivityResult(RequestPermission(), LauncherCallback(this, 2))
    }

    abstract val layoutTag: String
    abstract fun onBindingReady()



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Only the stub is inflated here; the content goes into it once the fragment is resumed
        val view = inflater.inflate(R.layout.fragment_lazy_stub, container, false)
        stubBinding = StubLayoutBinding.bind(view)
        viewStub = stubBinding.stubHolder
        // The layout resource has to be set before inflate(), which throws without one.
        viewStub?.layoutResource = R.layout.fragment_list_record

        // Covers a view created while resumed is still true, a case in which onResume does not run
        // again.
        if (resumed && !inflated) {
            val rootView = viewStub?.inflate()
                rootView?.let { root ->
                    val binding = BindingUtil.bind<T>(root)
                    // When the binding is null, nothing is assigned and inflated stays false.
                    if (binding != null) {
                        layoutTag
                        this.binding = binding
                        onInflated()
                        onBindingReady()
                        inflated = true
                    }
                }
        }

        return stubBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so that the stub in the next created view gets inflated.
        inflated = false
    }

    override fun onDetach() {
        super.onDetach()
        inflated = false
    }

    override fun onPause() {
        super.onPause()
        // Cleared so that an onCreateView after a pause leaves inflation to the next onResume.
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        if (viewStub != null && !inflated) {
            viewStub?.inflate()?.let { root ->
                val binding = BindingUtil.bind<T>(root)
                if (binding != null) {
                    layoutTag
                    this.binding = binding
                    onInflated()
                    onBindingReady()
                    inflated = true
                }
            }
        }
    }

}
