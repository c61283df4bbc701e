package com.bumptech.glide

import android.content.res.Resources
import android.content.Context
import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.AppComponent
import app.di.ViewModelFactory
import component.GeneratedComponent

/** The app's merged static helpers (the name is the shrinker's). */
object d_2 {

    /** Hilt by hand: the view-model factory of an activity. */
    @JvmStatic
    fun x(activity: ComponentActivity, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        ViewModelFactory((activity.application as GeneratedComponent).generatedComponent() as AppComponent, delegate)

    /** Hilt by hand: the view-model factory of a fragment. */
    @JvmStatic
    fun B(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        x(fragment.requireActivity(), delegate)

    /** dp to pixels. */
    @JvmStatic
    fun t(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    /** Screen width in pixels. */
    @JvmStatic
    fun N(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** Screen height in pixels. */
    @JvmStatic
    fun M(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** A click on the view runs the action. */
    @JvmStatic
    fun P(action: (View) -> Unit, view: View) {
        view.setOnClickListener { action(it) }
    }

    /** Shows the view. */
    @JvmStatic
    fun T(view: View) {
        view.visibility = View.VISIBLE
    }

    /** Sets the view's visibility (View.VISIBLE, INVISIBLE or GONE). */
    @JvmStatic
    fun Q(view: View, visibility: Int) {
        view.visibility = visibility
    }
}
