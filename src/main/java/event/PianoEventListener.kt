package event

import android.view.View
import com.norribex.piano.guide.ui.piano.MainActivity
import com.veltavo.pianoview.entity.Piano
import com.veltavo.pianoview.entity.PianoKey
import com.veltavo.pianoview.listener.OnPianoListener

/** Key events of the piano screen's keyboard: a pressed key shows its name above the keyboard. */
class PianoEventListener(private val activity: MainActivity, private val kind: Int) : OnPianoListener {

    override fun onPianoInitFinish(piano: Piano) = Unit

    override fun onPianoClick(key: PianoKey) {
        activity.binding.tvRunNameKey.text = key.letterName
        activity.binding.tvRunNameKey.visibility = View.VISIBLE
    }
}
