/*
 * Mode-selected action for the main activity. Mode 0 opens the lesson-and-record dialog, mode 1
 * logs popup_save_record, mode 2 triggers back navigation, mode 3 starts the piano key mode screen
 * with key mode 1, and any other mode starts it with key mode 0. The dialog and activity launches
 * happen only when the activity is non-null and its fragment manager is neither destroyed nor has
 * saved its state.
 */
package app.piano.guide;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import com.norribex.piano.guide.ui.piano.MainActivity;
import com.norribex.piano.guide.ui.piano.PianoKeyModeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainActivityAction implements Function0 {
    public final MainActivity activity;
    public final int mode;

    public MainActivityAction(MainActivity activity, int mode) {

        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        MainActivity current = this.activity;
        switch(this.mode) {
            case 0:
                // Showing a dialog after state is saved would throw IllegalStateException, so this
                // guard skips the dialog silently instead.
                if (current != null && !current.getSupportFragmentManager().isDestroyed() && !current.getSupportFragmentManager().isStateSaved()) {
                    LessonAndRecordFragment fragment = new LessonAndRecordFragment();
                    Bundle arguments = new Bundle();
                    arguments.putBoolean("EXTRA_TAB_TYPE", true);
                    // Options travel in the arguments bundle, which the framework keeps when the
                    // fragment is recreated.
                    fragment.setArguments(arguments);
                    fragment.show(current.getSupportFragmentManager(), (String)null);
                }

                return Unit.INSTANCE;
            case 1:
                // The event is logged with a null map, so it carries no extra parameters.
                current.getAdsViewModel().logEvent("popup_save_record", (HashMap) null);
                return Unit.INSTANCE;
            case 2:
                // Routes through the dispatcher, so any registered back callbacks run before the
                // default back handling.
                current.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            case 3:
                if (current != null && !current.getSupportFragmentManager().isStateSaved() && !current.getSupportFragmentManager().isDestroyed()) {
                    current.startActivity(new Intent(current, PianoKeyModeActivity.class).putExtra("extra_key_mode", 1));
                }

                return Unit.INSTANCE;
            default:
                if (current != null && !current.getSupportFragmentManager().isStateSaved() && !current.getSupportFragmentManager().isDestroyed()) {
                    current.startActivity(new Intent(current, PianoKeyModeActivity.class).putExtra("extra_key_mode", 0));
                }

                return Unit.INSTANCE;
        }
    }
}
