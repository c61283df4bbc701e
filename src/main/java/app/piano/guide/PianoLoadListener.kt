package app.piano.guide

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.audio.PianoAudioUtils
import com.norribex.piano.guide.ui.piano.PianoKeyModeActivity
import com.veltavo.pianoview.entity.Piano
import com.veltavo.pianoview.entity.PianoKey
import com.veltavo.pianoview.listener.OnLoadAudioListener
import com.veltavo.pianoview.listener.OnPianoListener
import com.veltavo.pianoview.view.PianoView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Key mode's sounds: once [pianoView] has built its keyboard, the key sounds load off the main
 * thread; then both pianos of the screen get them and the loading animations go.
 */
class PianoLoadListener(
    private val pianoView: PianoView,
    private val activity: PianoKeyModeActivity
) : OnPianoListener, OnLoadAudioListener {

    override fun onPianoInitFinish(piano: Piano) {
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
