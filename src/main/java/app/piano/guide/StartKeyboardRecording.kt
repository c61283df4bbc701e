/*
 * Suspend block that starts the binding's recorder with RecordType.KEYBOARD. The coroutine scope
 * argument goes unused, and the cast fails if the binding is not a MainActivityBinding.
 */
package app.piano.guide

import com.norribex.piano.guide.ui.piano.MainActivity
import com.veltavo.pianoview.entity.Piano
import com.norribex.piano.guide.databinding.MainActivityBinding

class StartKeyboardRecording(
    private val activity: MainActivity
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: kotlinx.coroutines.CoroutineScope) {
        (activity.binding as MainActivityBinding).recorder.recordSound(
            Piano.RecordType.KEYBOARD
        )
    }
}
