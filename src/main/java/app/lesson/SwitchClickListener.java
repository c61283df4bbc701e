/*
 * Click listener whose branches take no action: mode 0 does nothing, mode 1 only reads
 * MainActivity.mainInitTrigger, and any other mode only reads
 * PianoKeyModeActivity.keyModeInitTrigger.
 */
package app.lesson;

import android.view.View;

import com.norribex.piano.guide.ui.piano.MainActivity;
import com.norribex.piano.guide.ui.piano.PianoKeyModeActivity;

public final class SwitchClickListener  implements View.OnClickListener {

    /**
     * Chooses which static field the click reads; no mode changes any view or state.
     */
    public final int mode;

    public SwitchClickListener(int listenerMode) {
        this.mode = listenerMode;
    }

    private final void ignoreClick(View view) {
    }

    @Override
    public final void onClick(View view) {
        switch (mode){
            case 0:{
                break;
            }
            case 1: {
                int i = MainActivity.mainInitTrigger;
                break;
            }

            default: {
                int i = PianoKeyModeActivity.keyModeInitTrigger;
                return;
            }
        }
    }
}
