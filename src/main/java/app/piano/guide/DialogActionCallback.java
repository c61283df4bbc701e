/*
 * Parameterless callback for the record-success dialog whose mode picks the action. Mode 0 posts
 * the KEY_NEW_RECORD fragment result and dismisses, mode 1 only dismisses, and any other mode
 * posts SHOW_RECORD_LIST and dismisses.
 */
package app.piano.guide;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogActionCallback implements Function0 {
    public final RecordSuccessFragment dialog;
    public final int mode;

    public DialogActionCallback(RecordSuccessFragment dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        switch(this.mode) {
            case 0: {
                // The bundle stays empty; the listener learns only which request key fired.
                Bundle result = new Bundle();
                RecordSuccessFragment target = this.dialog;
                androidx.fragment.app.FragmentKt.setFragmentResult(target, "KEY_NEW_RECORD", result);
                target.dismiss();
                return Unit.INSTANCE;
            }
            case 1:
                this.dialog.dismiss();
                return Unit.INSTANCE;
            // Every mode besides 0 and 1, for example 2 or -1, lands here.
            default: {
                Bundle result = new Bundle();
                RecordSuccessFragment target = this.dialog;
                androidx.fragment.app.FragmentKt.setFragmentResult(target, "SHOW_RECORD_LIST", result);
                target.dismiss();
                return Unit.INSTANCE;
            }
        }
    }
}
