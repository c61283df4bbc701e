/*
 * Dismiss listener that reapplies edge-to-edge layout on the main activity whenever a dialog
 * closes. Both switch branches make the same call, so the mode value does not change behavior.
 */
package app.piano.guide;

import android.content.DialogInterface;

import com.norribex.piano.guide.ui.piano.MainActivity;

public final class MainDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;
    public final int mode;

    public MainDismissListener(MainActivity activity, int mode) {

        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch(this.mode) {
            case 0:
                this.activity.applyEdgeToEdge();
                break;
            default:
                this.activity.applyEdgeToEdge();
                break;
        }

    }
}
