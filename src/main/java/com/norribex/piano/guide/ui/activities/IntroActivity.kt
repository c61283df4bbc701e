package com.norribex.piano.guide.ui.activities

import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ads.AdCoordinator
import app.intro.IntroLifecycleCoroutine
import com.norribex.piano.guide.databinding.ActivityIntroBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The launcher: starts consent and the ads through its view model, then opens home. */
@AndroidEntryPoint
class IntroActivity : Hilt_IntroActivity<ActivityIntroBinding>() {

    @Inject
    lateinit var appSetting: AdCoordinator

    override fun inflateBinding(): ViewBinding = ActivityIntroBinding.inflate(layoutInflater)

    /** The intro's start flow runs on the screen's ads view model. */
    val viewModel get() = adsViewModel

    override fun initViews() {
        lifecycleScope.launch { IntroLifecycleCoroutine(this@IntroActivity).start() }
    }
}
