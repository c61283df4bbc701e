package com.bumptech.glide

import android.content.Context
import android.widget.Toast

/** More of the app's merged static helpers (the name is the shrinker's). */
object c_2 {

    /** Shows a short toast with a string resource. */
    @JvmStatic
    fun s1(context: Context, message: Int) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
