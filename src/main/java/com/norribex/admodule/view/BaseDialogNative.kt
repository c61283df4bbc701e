/*
 * Shows a full-screen, non-cancellable dialog with a native ad for the placement key a subclass
 * supplies, plus a countdown before the close button appears. onViewCreated runs setupDialog
 * first, which fetches the shared manager, the key and its placement item. Only then is the native
 * load requested and the countdown built. The countdown is started from onResume, and when it
 * finishes the dismiss image is shown. Load or show failures go through dismissSafely, and
 * onDestroyView asks the manager to destroy the native for the key and drops every reference.
 */
package com.norribex.admodule.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.norribex.admodule.R
import com.norribex.admodule.data.PlacementItem
import com.norribex.admodule.databinding.DialogNativeFullScreenBinding
import com.norribex.admodule.ext.CallbackHolder
import com.norribex.admodule.ext.gone
import com.norribex.admodule.ext.visible
import com.norribex.admodule.inter.NativeAdCallback
import com.norribex.admodule.inter.NativeAdShowCallback
import com.norribex.admodule.manager.CemAdManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseDialogNative : DialogFragment(R.layout.dialog_native_full_screen) {

    /**
     * Inflated once in onCreateView and reused while still set; nulled in onDestroyView so late ad
     * or timer callbacks do nothing through their safe calls.
     */
    protected var binding: DialogNativeFullScreenBinding? = null
    /**
     * Built in onViewCreated but started from onResume; cancelled and nulled both on load failure
     * and in onDestroyView.
     */
    protected var counterTimer: CountDownTimer? = null
    private var adManager: CemAdManager? = null

    /**
     * Set by the first onTick; once true, onResume no longer calls start, which would otherwise
     * restart the countdown from its full length.
     */
    private var hasTicked: Boolean = false

    private var placementKey: String? = null
    private var placementItem: PlacementItem? = null
    private var dismissListener: OnDismissListener? = null

    companion object {
        const val DEFAULT_ZERO = 0

        /**
         * As a static Java method it takes the dialog explicitly, ignores the view argument and
         * routes to dismissSafely.
         */
        @JvmStatic
        fun onDismissClicked(dialog: BaseDialogNative, view: View) = dialog.dismissSafely()
    }

    /**
     * Cập nhật kích thước nút dismiss
     *
     * @param sizeDp Kích thước cụ thể sẽ được cập nhật (DP)
     */
    private fun updateDismissSize(sizeDp: Int?, view: CemNativeAdView) {
        binding?.apply {
            val context = root.context

            // Size priority is the explicit dp value, then the manager's close size for this
            // placement and ad, then 32 dp.
            val size = sizeDp
                ?: adManager?.getSizeClose(placementKey, view) ?: 32

            // Converts dp to pixels with truncation, e.g. 40 dp at density 1.5 gives 60 px and 32
            // dp at 2.75 gives 88 px.
            val px = (size * context.resources.displayMetrics.density).toInt()

            val layoutParams = imgDismissNative.layoutParams

            layoutParams.width = px
            layoutParams.height = px
            // Assigning layoutParams back makes the view request a layout, so the new width and
            // height take effect.
            imgDismissNative.layoutParams = layoutParams
        }
    }

    /**
     * Read once in setupDialog; the key then drives loading, rate updates, close size and
     * destroyNative.
     */
    abstract fun dialogPlacementKey(): String

    /**
     * The default parameter carries over to overrides, so setupDialog's call with no argument
     * passes R.layout.native_view_full to the subclass.
     */
    abstract fun customNativeLayout(defaultLayoutRes: Int = R.layout.native_view_full): Int

    override fun getTheme(): Int = R.style.NotHideDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (binding == null) {
            binding = DialogNativeFullScreenBinding.inflate(inflater, container, false)
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        CallbackHolder.nativeFull = false
        // Must run before adManager is nulled on the next line, or the loaded native for this key
        // would not be destroyed.
        placementKey?.apply {
            adManager?.destroyNative(this)
        }
        adManager = null
        counterTimer?.cancel()
        counterTimer = null
        placementKey = null
        placementItem = null

        dismissListener = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        if (!hasTicked) {
            counterTimer?.start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupDialog must come first because it assigns adManager and placementKey; before it
        // adManager is null and the load call would be skipped.
        setupDialog()
        if (binding?.root?.context != null) {
            adManager?.loadNativeByPlacementInterface(
                placementKey.orEmpty(),
                object : NativeAdCallback {
                    override fun onNativeLoaded(cemNativeAdView: CemNativeAdView) {
                        // On load, the close button takes the manager's size, a non-click rate
                        // update is recorded, and the ad is shown into nativeView.
                        updateDismissSize(sizeDp = null, cemNativeAdView)
                        adManager?.updateRateNative(placementKey = placementKey, false)
                        binding?.apply {
                            cemNativeAdView.showNative(nativeView, object : NativeAdShowCallback {
                                override fun onNativeClick() {
                                    // A click records a rate update with true and enlarges the
                                    // close button to 40 dp.
                                    adManager?.updateRateNative(placementKey = placementKey, true)
                                    updateDismissSize(40, cemNativeAdView)
                                }

                                override fun onNativeClose() {

                                }

                                override fun onNativeOpen() {

                                }

                                override fun onNativeFailed(message: String) {
                                    dismissSafely()
                                }

                            })
                        }
                    }

                    // Load failure stops and hides the counter, shows the container and closes the
                    // dialog.
                    override fun onNativeFailed(errorCode: String) {
                        counterTimer?.cancel()
                        counterTimer = null
                        binding?.txtTimeCounter?.gone()

                        binding?.container?.visible()
                        dismissSafely()
                    }
                }
            )
        }

        // countTime is in seconds, defaulting to 3, which gives a 3000 ms timer ticking every 1000
        // ms.
        val time: Long = placementItem?.nativeConfig?.countTime ?: 3
        counterTimer = object : CountDownTimer(time * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                hasTicked = true
                binding?.txtTimeCounter?.apply {
                    // Integer division truncates, so 2400 ms remaining displays 2.
                    text = (millisUntilFinished / 1000).toString()
                }
            }

            override fun onFinish() {
                binding?.txtTimeCounter?.gone()
                // Showing the dismiss image is posted on the main dispatcher within the view
                // lifecycle scope.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    binding?.imgDismissNative?.visible()
                }
            }
        }
    }

    /**
     * The listener is called by dismissSafely just before the dialog is dismissed and cleared in
     * onDestroyView.
     */
    fun setOnDismissListener(onDismissListener: OnDismissListener?) {
        this.dismissListener = onDismissListener
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    private fun setupDialog() {
        // Back press and outside touches do not close the dialog; only the dismiss image or a
        // failure path does.
        setCancelable(false)
        adManager = CemAdManager.getInstance()
        placementKey = dialogPlacementKey()
        binding?.nativeView?.setTemplateType(customNativeLayout())
        // The placement item supplies countTime for the countdown and configures nativeView.
        placementItem = adManager?.getPlacementItem(placementKey.orEmpty())
        binding?.nativeView?.setPlacementItem(placementItem)
        CallbackHolder.nativeFull = true
        binding?.imgDismissNative?.setOnClickListener {
            dismissSafely()
        }
    }

    /**
     * Checks the child fragment manager: returns if it is destroyed, otherwise notifies the
     * listener and picks the dismiss variant; any exception is printed and swallowed.
     */
    private fun dismissSafely() {
        try {
            val fm = childFragmentManager
            if (fm.isDestroyed) return

            // Khi state đã được lưu thì chỉ có thể dismiss bỏ qua state
            if (fm.isStateSaved) {
                dismissListener?.onDismiss()
                dismissAllowingStateLoss()
            } else {
                dismissListener?.onDismiss()
                dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
