package event

import android.view.View
import app.lesson.SeekBarThumbLayoutListener
import com.norribex.piano.guide.ui.piano.MainActivity
import com.veltavo.pianoview.entity.Piano
import com.veltavo.pianoview.entity.PianoKey
import com.veltavo.pianoview.listener.OnPianoListener

/** Key events of the piano screen's keyboard: a pressed key shows its name above the keyboard. */
class PianoEventListener(private val activity: MainActivity, private val kind: Int) : OnPianoListener {

    /** The keyboard is built: the mini-map's thumb is sized to the share of it that shows, on the next layout. */
    override fun onPianoInitFinish(piano: Piano) {
        val seekBar = activity.binding.pianoKeyboard
        seekBar.viewTreeObserver.addOnGlobalLayoutListener(
            SeekBarThumbLayoutListener(seekBar, activity.binding.pianoView.percentProgress, activity, 1)
        )
        seekBar.requestLayout()
    }

    override fun onPianoClick(key: PianoKey) {
        activity.binding.tvRunNameKey.text = key.letterName
        activity.binding.tvRunNameKey.visibility = View.VISIBLE
    }
}
