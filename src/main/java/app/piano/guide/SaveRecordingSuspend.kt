package app.piano.guide

import com.norribex.piano.guide.ui.piano.MainActivity
import com.norribex.piano.guide.databinding.MainActivityBinding

class SaveRecordingSuspend(
    private val activity: MainActivity,
    private val fileName: String
) : suspend (M7.F) -> Unit {
    /**
     * fileName is handed to the recorder as given; the binding cast must succeed.
     */
    override suspend fun invoke(coroutineScope: M7.F) {
        (activity.getBinding() as MainActivityBinding).recorder.saveRecordSound(
            fileName
        )
    }
}
