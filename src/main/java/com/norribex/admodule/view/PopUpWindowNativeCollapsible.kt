/*
 * Wraps a native ad view in a PopupWindow shown at the bottom of a container's window. The
 * constructor inflates the layout and applies the given size, focusability and animation style.
 * Callers configure the inner CustomNativeView through the setters, register a show callback and
 * the dismiss listener, then call showPopupWindow. Showing is deferred with post, and every
 * failure path reports onNativeFailed and drops the binding and callback through cleanup.
 */
package com.norribex.admodule.view

import android.app.Activity
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.norribex.admodule.R
import com.norribex.admodule.data.PlacementItem
import com.norribex.admodule.databinding.PopUpWindowNativeBinding
import com.norribex.admodule.inter.NativeAdShowCallback
import com.norribex.admodule.manager.CustomNativeView

class PopUpWindowNativeCollapsible(
    private val activity: Activity,
    private val containerView: ViewGroup,
    widthCustom: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    heightCustom: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    isFocusableCustom: Boolean = false
) : PopupWindow() {

    private var binding: PopUpWindowNativeBinding? = null
    private var showCallback: NativeAdShowCallback? = null

    init {
        val inflater =
            activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated against containerView for its layout params but not attached to it; the popup
        // holds the root as content.
        binding = PopUpWindowNativeBinding.inflate(inflater, containerView, false)
        contentView = binding?.root
        width = widthCustom
        height = heightCustom
        isFocusable = isFocusableCustom
        animationStyle = R.style.Them_Popup_Native_Collapsible
    }

    fun setTemplateType(layoutRes: Int) {
        binding?.nativeViewMedium?.setTemplateType(layoutRes)
    }

    fun setPlacementItem(placementItem: PlacementItem?) {
        binding?.nativeViewMedium?.setPlacementItem(placementItem)
    }

    fun getCustomNativeView(): CustomNativeView? {
        return binding?.nativeViewMedium
    }

    fun setButtonSizeDismiss(size: Int) {
        binding?.nativeViewMedium?.setSizeButtonDismiss(size)
    }

    fun setNativeAdShowCallback(callback: NativeAdShowCallback?) {
        showCallback = callback
    }

    fun setupDismissListeners() {
        // Must be called before showing so the dismiss click closes the popup; after cleanup the
        // binding is null and this does nothing.
        binding?.nativeViewMedium?.setDismissClick { onViewClicked(this, it) }
    }

    fun cleanup() {
        // After cleanup the setters do nothing and no callback fires, while contentView still
        // holds the inflated root.
        showCallback = null
        binding = null
    }

    fun showPopupWindow() {
        // A finishing or destroyed activity fails at once, without posting.
        if (activity.isFinishing || activity.isDestroyed) {
            showCallback?.onNativeFailed("should not show")
            cleanup()
            return
        }
        // Posting queues the show on the container's UI thread, to run after the work already
        // pending there.
        containerView.post {
            showPopupSafely()
        }
    }

    private fun showPopupSafely() {
        // A container that has left its window fails the show and clears the state.
        if (!containerView.isAttachedToWindow) {
            Log.w("PopUpWindowNative", "ContainerView is not attached to window")
            showCallback?.onNativeFailed("container not attached")
            cleanup()
            return
        }
        try {
            // A popup that is already showing is left as it is, and onNativeOpen does not fire
            // again.
            if (!isShowing) {
                // onNativeOpen fires before showAtLocation, so if showing throws, the callback
                // hears open and then failed.
                showCallback?.onNativeOpen()
                showAtLocation(containerView, Gravity.BOTTOM, 0, 0)
                Log.d("PopUpWindowNative", "PopupWindow shown successfully")
            }
        } catch (e: Exception) {
            Log.e("PopUpWindowNative", "Failed to show PopupWindow", e)
            showCallback?.onNativeFailed(e.message.toString())
            cleanup()
        }
    }

    companion object {
        @JvmStatic
        fun onViewClicked(popup: PopUpWindowNativeCollapsible, view: View) {
            Log.d("CemNativeManager", "Dismiss button clicked")
            popup.showCallback?.onNativeClose()
            popup.dismiss()
        }
    }
}
