/*
 * Suspend block that asks the binding's recorder to save the recorded sound under fileName. The
 * cast throws ClassCastException if the binding is not a MainActivityBinding.
 */
package app.piano.guide

import com.norribex.piano.guide.ui.piano.MainActivity
import com.norribex.piano.guide.databinding.MainActivityBinding

class SaveRecordingSuspend(
    private val activity: MainActivity,
    private val fileName: String
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: kotlinx.coroutines.CoroutineScope) {
        (activity.binding as MainActivityBinding).recorder.saveRecordSound(
            fileName
        )
    }
}
