package com.norribex.piano.guide.ui.home

import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import app.course.BackPressCallback
import com.norribex.piano.guide.R
import com.norribex.piano.guide.databinding.ActivityHomeBinding
import dagger.hilt.android.AndroidEntryPoint

/** Home: the navigation host of the piano, lesson and course tabs and the screens they open. */
@AndroidEntryPoint
class HomeActivity : Hilt_HomeActivity<ActivityHomeBinding>() {

    override fun inflateBinding(): ViewBinding = ActivityHomeBinding.inflate(layoutInflater)

    /** Back goes up one destination; on the home tabs it is off, so BaseActivity's back closes the app. */
    override fun initViews() {
        val navController = (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
        val back = BackPressCallback(navController)
        onBackPressedDispatcher.addCallback(this, back)
        navController.addOnDestinationChangedListener { _, destination, _ -> back.isEnabled = destination.id != R.id.homeFragment }
    }
}
