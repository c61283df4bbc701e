package app.piano.guide

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.audio.PianoAudioUtils
import app.lesson.SeekBarThumbLayoutListener
import com.norribex.piano.guide.ui.piano.PianoKeyModeActivity
import com.veltavo.pianoview.entity.Piano
import com.veltavo.pianoview.entity.PianoKey
import com.veltavo.pianoview.listener.OnLoadAudioListener
import com.veltavo.pianoview.listener.OnPianoListener
import com.veltavo.pianoview.view.PianoView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Key mode's sounds and mini-maps: once [pianoView] has built its keyboard, both thumbs are sized
 * and the key sounds load off the main thread; then both pianos of the screen get them and the
 * loading animations go.
 */
class PianoLoadListener(
    private val pianoView: PianoView,
    private val activity: PianoKeyModeActivity
) : OnPianoListener, OnLoadAudioListener {

    override fun onPianoInitFinish(piano: Piano) {
        // Both mini-maps' thumbs take the share of the keyboard that shows, on the next layout.
        for (seekBar in listOf(activity.binding.jumpALeftSeekBar, activity.binding.jumpARightSeekBar)) {
            seekBar.viewTreeObserver.addOnGlobalLayoutListener(
                SeekBarThumbLayoutListener(seekBar, pianoView.percentProgress, activity, 2)
            )
            seekBar.requestLayout()
        }
        val audioUtils = PianoAudioUtils(activity)
        audioUtils.loadAudioListener = this
        activity.lifecycleScope.launch(Dispatchers.IO) { audioUtils.loadMusic() }
    }

    override fun onPianoClick(key: PianoKey) = Unit

    override fun loadPianoAudioStart() = Unit

    override fun loadPianoAudioFinish(audioUtils: PianoAudioUtils) {
        if (activity.isDestroyed) return
        pianoView.injectAudioUtils(audioUtils)
        activity.binding.pianoViewRight.injectAudioUtils(audioUtils)
        activity.binding.progressAnimationView1.visibility = View.GONE
        activity.binding.progressAnimationView2.visibility = View.GONE
    }

    override fun loadPianoAudioError(e: Exception) = Unit

    override fun loadPianoAudioProgress(progress: Int) = Unit
}
