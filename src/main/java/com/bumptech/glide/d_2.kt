package com.bumptech.glide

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
}
