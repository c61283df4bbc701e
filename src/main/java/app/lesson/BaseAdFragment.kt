/*
 * Adds to the binding fragment an activity-shared ad view model, a navigation controller lookup
 * and view-lifecycle helpers for native, collapsible and interstitial ads. onViewCreated sets
 * navController before calling super, so the onViewInit and onViewReady hooks run by the base
 * class can already navigate. onDestroyView releases the controller and any collapsible ad
 * registered by showCollapsibleAd. The ad coroutines run in the view lifecycle scope, so they are
 * cancelled when the view is destroyed.
 */
package app.lesson

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import app.main.AdsViewModel
import com.norribex.admodule.manager.CustomNativeView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Base Fragment with navigation and ad helpers */
abstract class BaseAdFragment<VB : ViewBinding> : BaseBindingFragment<VB>() {

    /**
     * Set by showCollapsibleAd; while non-null, onDestroyView destroys the native ad kept under
     * collapsibleKey and this key.
     */
    var pendingKey: String? = null

    @JvmField
    var collapsibleKey: String = ""

    /** The screen name the native ads of this screen are kept under. */
    val adTag: String get() = screenName

    /**
     * Built from the activity's store, factory and extras, so every fragment of the same activity
     * shares one AdsViewModel instance.
     */
    val viewModel: AdsViewModel by ViewModelLazy(
        AdsViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras }
    )

    fun showNativeAd(key: String, nativeAdView: CustomNativeView) {
        viewLifecycleOwner.lifecycleScope.launch(block = NativeViewCoroutine(this, nativeAdView, key, null) as suspend CoroutineScope.() -> Unit)
    }

    fun showCollapsibleAd(viewGroup: FrameLayout, key: String) {
        // For example, a screenName of "Home" gives "HomeCollapsible".
        collapsibleKey = "${screenName}Collapsible"
        pendingKey = key
        viewLifecycleOwner.lifecycleScope.launch(block = FrameLayoutCoroutine(this, viewGroup, key, null) as suspend CoroutineScope.() -> Unit)
    }

    fun showAd(adConfigKey: String, onClosed: () -> Unit) {
        viewModel.showInterstitial(activity, adConfigKey) {
            onClosed()
        }
    }

    companion object {
        /**
         * Does nothing while navController is null, that is before onViewCreated or after
         * onDestroyView. An IllegalArgumentException from navigate is dropped, so a rejected
         * direction leaves the screen as it is.
         */
        fun BaseAdFragment<*>.navigate(directions: NavDirections) {
            try {
                navController?.navigate(directions)
            } catch (e: IllegalArgumentException) {
                // ignored
            }
        }
    }

    override fun onDestroyView() {
        navController = null
        pendingKey?.let {
            viewModel.destroyNativeAd(collapsibleKey, it)
        }
        activity?.supportFragmentManager?.clearFragmentResult("KEY_PURCHASE_SUCCESS")
        super.onDestroyView()
    }

    var navController: NavController? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        var foundController: NavController? = null
        var parentFragment: Fragment? = this
        // Walks up from this fragment and stops at the first NavHostFragment found, either as an
        // ancestor or as the primary navigation fragment of an ancestor's parent manager.
        while (parentFragment != null) {
            if (parentFragment is NavHostFragment) {
                foundController = parentFragment.navController
                break
            }
            val primaryNavFragment =
                parentFragment.parentFragmentManager.primaryNavigationFragment
            if (primaryNavFragment is NavHostFragment) {
                foundController = primaryNavFragment.navController
                break
            }
            parentFragment = parentFragment.parentFragment
        }

        // No NavHostFragment among the parents: look the controller up from this fragment's view
        if (foundController == null) {
            val rootView = this.view
                ?: throw IllegalStateException("Fragment $this does not have a NavController set")
            foundController = Navigation.findNavController(rootView)
        }
        navController = foundController

        // Called last so the base class hooks see navController already set.
        super.onViewCreated(view, savedInstanceState)
    }
}
