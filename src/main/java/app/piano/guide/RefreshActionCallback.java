/*
 * No-argument callback that refreshes the lesson-and-record fragment and returns Unit. Both switch
 * branches call refresh, so every mode value behaves the same.
 */
package app.piano.guide;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RefreshActionCallback implements Function0 {
    public final LessonAndRecordFragment fragment;
    public final int mode;

    public RefreshActionCallback(LessonAndRecordFragment fragment, int mode) {

        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch(this.mode) {
            case 0:
                this.fragment.refresh();
                return Unit.INSTANCE;
            default:
                this.fragment.refresh();
                return Unit.INSTANCE;
        }
    }
}
