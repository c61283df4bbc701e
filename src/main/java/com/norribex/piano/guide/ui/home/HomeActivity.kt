package com.norribex.piano.guide.ui.home

import androidx.viewbinding.ViewBinding
import com.norribex.piano.guide.databinding.ActivityHomeBinding
import dagger.hilt.android.AndroidEntryPoint

/** Home: the navigation host of the piano, lesson and course tabs and the screens they open. */
@AndroidEntryPoint
class HomeActivity : Hilt_HomeActivity<ActivityHomeBinding>() {

    override fun inflateBinding(): ViewBinding = ActivityHomeBinding.inflate(layoutInflater)

    override fun initViews() {}
}
