/*
 * Owns the view binding for the life of the view: inflateBinding creates it in onCreateView and
 * onDestroyView drops it. onViewCreated then runs onViewInit followed by onViewReady.
 */
package app.lesson

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {
    private var _binding: VB? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!

    abstract val screenName: String

    open fun onViewInit() {
        // override this method to view init anything before view ready
    }

    open fun onViewReady() {
        // override this method to view did load anything after view loaded
    }

    abstract fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewInit()
        onViewReady()
    }

    /**
     * The binding is checked when this is called, not when the action later runs on the UI thread.
     * Nothing runs while the fragment is detached from an activity.
     */
    fun runOnUiThreadIfBound(action: () -> Unit) {
        if (_binding != null) {
            activity?.runOnUiThread(action)
        }
    }
}
