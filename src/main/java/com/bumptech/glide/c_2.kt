package com.bumptech.glide

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.norribex.piano.guide.ui.base.BaseAdActivity

/** More of the app's merged static helpers (the name is the shrinker's). */
object c_2 {

    /** Shows a short toast with a string resource. */
    @JvmStatic
    fun s1(context: Context, message: Int) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** Hides the system bars again after a dialog over the activity closed. */
    @JvmStatic
    fun F0(activity: Activity) {
        (activity as? BaseAdActivity<*>)?.hideSystemBars()
    }
}
