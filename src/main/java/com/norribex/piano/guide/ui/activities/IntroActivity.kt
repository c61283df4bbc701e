package com.norribex.piano.guide.ui.activities

import androidx.viewbinding.ViewBinding
import app.ads.AdCoordinator
import com.norribex.piano.guide.databinding.ActivityIntroBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** The launcher: starts consent and the ads through its view model, then opens home. */
@AndroidEntryPoint
class IntroActivity : Hilt_IntroActivity<ActivityIntroBinding>() {

    @Inject
    lateinit var appSetting: AdCoordinator

    override fun inflateBinding(): ViewBinding = ActivityIntroBinding.inflate(layoutInflater)

    override fun initViews() {}
}
