package piano.player

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.course.ClickHandler
import app.lesson.BaseAdFragment
import app.lesson.ClickListener
import app.lesson.DispatchFunction1
import app.lesson.ScreenStateCollector
import app.main.LessonSelectionViewModel
import com.bumptech.glide.Glide
import com.norribex.piano.guide.R
import com.norribex.piano.guide.ui.models.SoundPreviewUIModel
import databinding.PreviewBinding
import host.PlayerHost
import kotlinx.coroutines.launch

/**
 * Base of the sound preview screens: shows the preview's name and picture, plays its auto-play
 * JSON on a headless PianoPlayer once the piano sounds are loaded, and goes on through the action
 * button after the "inter_preview" interstitial. Back runs [handleBack].
 */
abstract class BasePreviewFragment : BaseAdFragment<PreviewBinding>(), PlayerHost {
    var pianoPlayer: PianoPlayer? = null

    /** The activity's piano sounds. */
    val audioViewModel: LessonSelectionViewModel by activityViewModels()

    override val controller = AutoPlayController { state ->
        runOnUiThreadIfBound {
            binding.playButton.setImageResource(if (state == 1) R.drawable.ic_pause else R.drawable.ic_play)
        }
    }

    abstract fun getPreviewModel(): SoundPreviewUIModel?

    abstract fun isPreviewEnabled(): Boolean

    abstract fun stopPlayer()

    abstract fun playPreview(soundPreviewUIModel: SoundPreviewUIModel)

    /** Whether the preview starts playing once the sounds are ready. */
    open fun isAutoPlay(): Boolean = true

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PreviewBinding.inflate(inflater, container, false)

    override fun onViewInit() {
        val preview = getPreviewModel()
        binding.tvSoundName.text = preview?.soundName
        Glide.with(this).load(preview?.avatarPath).into(binding.imgAvatar)
        binding.actionButton.isEnabled = isPreviewEnabled()
        pianoPlayer = PianoPlayer().also { it.playerHost = this }
        viewLifecycleOwner.lifecycleScope.launch {
            if (preview != null) pianoPlayer?.loadPiano(context, preview.soundPath) {}
            audioViewModel.screenStateFlow.collect(ScreenStateCollector(this@BasePreviewFragment, 5))
        }
    }

    override fun onViewReady() {
        binding.playButton.setOnClickListener(ClickListener(this, 6))
        binding.actionButton.setOnClickListener(ClickHandler(binding, this, 3))
        binding.btnBack.setOnClickListener { handleBack() }
    }

    /** The action button: after the interstitial, PreviewActionCallback 0 goes on. */
    fun onActionClicked() {
        pianoPlayer?.stop()
        DispatchFunction1(this, 6).invoke(null)
    }

    fun handleBack() {
        pianoPlayer?.stop()
        stopPlayer()
    }

    override fun onDestroyView() {
        pianoPlayer?.stop()
        pianoPlayer = null
        super.onDestroyView()
    }
}
