package app.piano.guide

import com.norribex.piano.guide.ui.piano.MainActivity
import com.veltavo.pianoview.entity.Piano
import com.norribex.piano.guide.databinding.MainActivityBinding

class StartKeyboardRecording(
    private val activity: MainActivity
) : suspend (M7.F) -> Unit {
    /**
     * Same cast as the mic variant, but records keyboard input instead.
     */
    override suspend fun invoke(coroutineScope: M7.F) {
        (activity.getBinding() as MainActivityBinding).recorder.recordSound(
            Piano.RecordType.KEYBOARD
        )
    }
}
