/*
 * Subclasses supply a binding through inflateBinding; onCreateView stores it and onDestroyView
 * drops it, so binding works only between those two callbacks. onAttach reads the settings from
 * the application's AppComponent before any view exists. Interstitials and the list's native ad
 * both go through the activity-scoped AdsViewModel, and the native request is tagged with
 * getScreenName.
 */
package app.lesson2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import app.ads.AdCoordinator
import app.di.AppComponent
import app.main.AdsViewModel
import com.norribex.admodule.manager.CustomNativeView
import component.GeneratedComponent

/**
 * Base of the home lesson tab: binding lifecycle, the injected settings, the activity's
 * AdsViewModel (events and ads) and navigation.
 */
abstract class LessonBaseFragment<VB : ViewBinding> : Fragment() {
    /**
     * Null outside the view's lifetime, so the fragment keeps no views after onDestroyView.
     */
    private var _binding: VB? = null

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, for example
     * from a callback that outlives the view.
     */
    val binding get() = _binding!!

    lateinit var appSetting: AdCoordinator

    val viewModel: AdsViewModel by activityViewModels()

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /**
     * Defaults to the runtime subclass's simple name, so each tab reports itself without
     * overriding.
     */
    open fun getScreenName(): String = javaClass.simpleName

    /** Runs once the view and its binding exist. */
    open fun onViewCreated() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast fails unless the application implements GeneratedComponent with an
        // AppComponent, as BaseApplication does; adCoordinator is lazy there, so each attach gets
        // the same instance.
        val component = (context.applicationContext as GeneratedComponent).generatedComponent() as AppComponent
        appSetting = component.adCoordinator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so subclasses already have binding set.
        onViewCreated()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun showAd(adConfigKey: String, onClosed: () -> Unit) {
        viewModel.showInterstitial(activity, adConfigKey, onClosed)
    }

    fun showLessonNativeAd(nativeAdView: CustomNativeView) {
        // The placement key is fixed; only the screen name varies per subclass.
        viewModel.loadNativeByPlacement(nativeAdView, "native_list", getScreenName())
    }

    /** An action invalid at the current destination is ignored. */
    fun navigate(directions: NavDirections) {
        try {
            findNavController().navigate(directions)
        } catch (e: IllegalArgumentException) {
            // ignored
        }
    }
}
