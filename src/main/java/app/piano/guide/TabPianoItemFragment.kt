package app.piano.guide

import android.view.LayoutInflater
import android.view.ViewGroup
import app.lesson.BaseAdFragment
import app.lesson.DispatchFunction1
import com.norribex.piano.guide.databinding.TabPianoItemBinding

/**
 * Home's piano tab: its item opens the piano screen after the "inter_home" interstitial
 * (DispatchFunction1 kind 5, then HomeActionCallback and IntroCallback kind 6).
 */
class TabPianoItemFragment : BaseAdFragment<TabPianoItemBinding>() {

    override val screenName: String = "TabPianoItemFragment"

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): TabPianoItemBinding =
        TabPianoItemBinding.inflate(inflater, container, false)

    override fun onViewReady() {
        binding.itemPiano.setOnClickListener { DispatchFunction1(this, 5).invoke(it) }
    }
}
