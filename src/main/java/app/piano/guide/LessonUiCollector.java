/*
 * Flow collector that applies each emitted LessonUIModel to the main activity's screen. It sets
 * and selects the lesson title, enables the play button and picks the play mode. It then pauses
 * any running lesson and suspends while the piano view prepares the lesson from the model's data
 * path.
 */
package app.piano.guide;

import com.norribex.piano.guide.databinding.MainActivityBinding;
import com.norribex.piano.guide.ui.models.LessonUIModel;
import com.norribex.piano.guide.ui.piano.MainActivity;
import com.veltavo.pianoview.entity.Piano;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowCollector;

public final class LessonUiCollector implements FlowCollector {
    public final MainActivity activity;

    public LessonUiCollector(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object item, Continuation completion) {
        // Emitted items must be LessonUIModel instances, or the cast throws ClassCastException.
        LessonUIModel value = (LessonUIModel) item;
        MainActivity owner = activity;
        MainActivityBinding titleBinding = owner.getBinding();
        titleBinding.lessonTitle.setText(value.getLessonName());
        MainActivityBinding selectedBinding = owner.getBinding();
        selectedBinding.lessonTitle.setSelected(true);
        MainActivityBinding playBinding = owner.getBinding();
        playBinding.playButton.setEnabled(true);
        MainActivityBinding modeBinding = owner.getBinding();
        Piano.LessonPlayMode lessonPlayMode;
        // Sample lessons advance key by key; every other lesson plays continuously.
        if (value.isSample()) {
            lessonPlayMode = Piano.LessonPlayMode.KEY_BY_KEY;
        } else {
            lessonPlayMode = Piano.LessonPlayMode.CONTINUOUS;
        }
        modeBinding.pianoView.setLessonPlayMode(lessonPlayMode);

        MainActivityBinding pauseBinding = owner.getBinding();
        // Pausing precedes preparing, so a lesson still playing is halted before the new data path
        // is loaded.
        pauseBinding.pianoView.pauseLesson();

        MainActivityBinding prepareBinding = owner.getBinding();
        Object tmpResult = prepareBinding.pianoView.prepareLesson(value.getDataPath(), completion);
        // If prepareLesson suspends, its marker is passed back so the flow resumes this emit
        // later; otherwise the collector finishes with Unit.
        return tmpResult == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? tmpResult : Unit.INSTANCE;
    }
}
