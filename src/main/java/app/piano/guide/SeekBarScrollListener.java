/*
 * Seek bar listener that scrolls one of two panels on the piano key mode screen. Index 0 drives
 * scrollA with previousA and nextA, and any other index drives scrollB with its pair. Touch start
 * and stop do nothing.
 */
package app.piano.guide;

import android.widget.SeekBar;

import com.norribex.piano.guide.databinding.PianoKeyModeBinding;

public final class SeekBarScrollListener implements SeekBar.OnSeekBarChangeListener {
    public final int index;
    public final PianoKeyModeBinding panel;

    public SeekBarScrollListener(PianoKeyModeBinding panel, int index) {
        this.index = index;
        this.panel = panel;
    }


    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        switch(index) {
            case 0: {
                // Progress is forwarded as is, whether the change came from the user or from code.
                panel.scrollA.scroll(progress);
                // The range ends switch the arrows off: progress 0 disables previous, 100 disables
                // next, and 50 leaves both enabled.
                panel.previousA.setEnabled(progress > 0);
                panel.nextA.setEnabled(progress < 100);
                break;
            }
            default: {
                // Same edge rule as panel A, applied to the second panel's controls.
                panel.scrollB.scroll(progress);
                panel.previousB.setEnabled(progress > 0);
                panel.nextB.setEnabled(progress<100);
                break;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
    }

    private void unusedBarHandlerD(SeekBar bar) {
    }

    private void unusedBarHandlerC(SeekBar bar) {
    }

    private void unusedBarHandlerB(SeekBar bar) {
    }

    private void unusedBarHandlerA(SeekBar bar) {
    }
}
