/*
 * Shows a full-screen native ad in a dialog the user cannot cancel, with a countdown that closes
 * it on its own. newInstance replaces any dialog under the same tag, stores the caller's callback
 * in the shared CallbackHolder and passes the placement key through arguments. onViewCreated reads
 * the key and placement config from the CemAdManager singleton, requests the ad, then builds the
 * timer, which onResume starts. The close button, load or show failures and the timer's end all go
 * through dismissWithCallback, which invokes the shared callback before dismissing. onDestroyView
 * destroys the native for the key, cancels the timer and clears CallbackHolder.nativeFull.
 */
package com.norribex.admodule.view

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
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
import logging.LogHelper

class NativeFullScreenDialog : DialogFragment(R.layout.dialog_native_full_screen) {

    private var binding: DialogNativeFullScreenBinding? = null
    private var cemAdManager: CemAdManager? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set on the first tick so that onResume after a pause does not restart the timer from its
     * full length.
     */
    private var tickStarted: Boolean = false
    private var placementKey: String? = null

    private var placementItem: PlacementItem? = null


    companion object {
        /**
         * Used both as the fragment tag for lookup and replacement and as the log tag.
         */
        var TAG = NativeFullScreenDialog::class.java.simpleName

        /**
         * The view argument is ignored; the dialog is closed the same way as by its close button.
         */
        @JvmStatic
        fun onDismissClick(dialog: NativeFullScreenDialog, view: View) = dialog.dismissWithCallback()

        @JvmStatic
        fun newInstance(
            fm: FragmentManager,
            placementKey: String,
            callback: (() -> Unit)? = null
        ): NativeFullScreenDialog? {
            // Showing after state is saved would make the commit throw, so the caller gets null
            // and nothing is shown.
            if (fm.isDestroyed || fm.isStateSaved) return null
            val dialog =
                fm.findFragmentByTag(TAG) as? NativeFullScreenDialog
            // Removing the earlier instance keeps at most one dialog under this tag.
            if (dialog != null) {
                fm.beginTransaction().remove(dialog).commit()
            }

            return NativeFullScreenDialog().apply {
                // The callback is kept in a static holder, not in the instance; passing null
                // leaves any earlier callback in place.
                callback?.let { CallbackHolder.onCallBack = it }
                arguments = bundleOf("PLACEMENT_KEY" to placementKey)
            }.also { it.show(fm, TAG) }
        }

    }


    override fun getTheme() =
        R.style.NotHideDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated once and dropped in onDestroyView.
        if (binding == null) {
            binding = DialogNativeFullScreenBinding.inflate(inflater, container, false)
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        CallbackHolder.nativeFull = false

        // The key is still set here because it is cleared only after this call.
        placementKey?.let { key -> cemAdManager?.destroyNative(key) }
        cemAdManager = null

        countDownTimer?.cancel()
        countDownTimer = null

        placementKey = null
        placementItem = null

        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The timer was created in onViewCreated, which runs before onResume.
        if (!tickStarted) {
            countDownTimer?.start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDialog()
        binding?.apply {
            cemAdManager?.loadNativeByPlacementInterface(
                placementKey.orEmpty(),
                object : NativeAdCallback {
                    override fun onNativeLoaded(cemNativeAdView: CemNativeAdView) {
                        // A null size lets the manager choose the close button size.
                        updateDismissSize(null, cemNativeAdView)
                        cemAdManager?.updateRateNative(placementKey, false)
                        cemNativeAdView.showNative(
                            nativeView,
                            object : NativeAdShowCallback {
                                override fun onNativeClick() {
                                    cemAdManager?.updateRateNative(placementKey, true)
                                    // After a click, the close button is forced to 40dp.
                                    updateDismissSize(40, cemNativeAdView)
                                }

                                override fun onNativeClose() {}

                                override fun onNativeOpen() {}

                                override fun onNativeFailed(message: String) {
                                    LogHelper.log("onNativeFailed: ", message, TAG)
                                    dismissWithCallback()
                                }
                            })
                    }

                    // On load failure the countdown is stopped and hidden before the dialog
                    // closes.
                    override fun onNativeFailed(errorCode: String) {
                        LogHelper.log("onNativeFailed: ", errorCode, TAG)
                        countDownTimer?.cancel()
                        countDownTimer = null
                        binding?.txtTimeCounter?.gone()
                        binding?.container?.visible()
                        dismissWithCallback()

                    }

                }
            )
        }

        countDownTimer = object :
            CountDownTimer((placementItem?.nativeConfig?.countTime ?: 3L) * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tickStarted = true
                binding?.txtTimeCounter?.text = (millisUntilFinished / 1000).toString()
            }

            override fun onFinish() {
                binding?.txtTimeCounter?.gone()

                // The dismissal runs in the view's lifecycle scope and only while resumed and
                // added, so a paused dialog is not dismissed.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    if (isResumed && isAdded) {
                        dismissWithCallback()
                    }
                }
            }
        }

    }


    private fun setupDialog() {
        // This blocks dismissal by back press or by touching outside, leaving only this class's
        // own dismiss paths.
        isCancelable = false

        cemAdManager = CemAdManager.getInstance()
        placementKey = arguments?.getString("PLACEMENT_KEY")
        placementItem = cemAdManager?.getPlacementItem(placementKey)
        CallbackHolder.nativeFull = true

        binding?.nativeView?.setPlacementItem(placementItem)

        binding?.imgDismissNative?.setOnClickListener { dismissWithCallback() }
    }

    private fun updateDismissSize(sizeDp: Int?, view: CemNativeAdView) {
        binding?.let {
            val context = it.root.context
            // For example, with no size from the manager the fallback is 32dp, which at density
            // 2.75 becomes 88px.
            val sizeClose = sizeDp ?: cemAdManager?.getSizeClose(placementKey, view) ?: 32
            val sizeCloseInPx = (sizeClose * context.resources.displayMetrics.density).toInt()

            val layoutParams = it.imgDismissNative.layoutParams
            layoutParams.width = sizeCloseInPx
            layoutParams.height = sizeCloseInPx
            it.imgDismissNative.layoutParams = layoutParams
        }
    }

    private fun dismissWithCallback() {
        try {
            val fm = childFragmentManager
            // A destroyed manager skips both the callback and the dismiss.
            if (fm.isDestroyed) {
                Log.d(TAG, "isDestroyed: ")
            } else if (fm.isStateSaved) {
                Log.d(TAG, "isStateSaved: ")
                // After state is saved, plain dismiss would throw, so the state-loss variant is
                // used.
                CallbackHolder.onCallBack?.invoke()
                dismissAllowingStateLoss()
            } else {
                Log.d(TAG, "isVisible: ")
                CallbackHolder.onCallBack?.invoke()
                dismiss()
            }
        } catch (e: Exception) {
            Log.d(TAG, "Exception: ${e.message} ")
            e.printStackTrace()
        }
    }
}
