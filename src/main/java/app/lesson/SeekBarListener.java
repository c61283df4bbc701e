/*
 * Seek bar listener that scrolls a piano view to the bar's progress and enables the left and right
 * buttons by position. Mode 0 expects a CoursePreviewBinding and any other mode a
 * MainActivityBinding, so the binding passed in must match the mode. Touch start and stop have no
 * effect.
 */
package app.lesson;

import android.widget.SeekBar;

import app.databinding.CoursePreviewBinding;
import com.norribex.piano.guide.databinding.MainActivityBinding;
import androidx.viewbinding.ViewBinding;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final ViewBinding binding;
    public final int mode;

    private final void ignoreStartTouch(SeekBar seekBar) {
    }

    private final void ignoreStartTouchAlt(SeekBar seekBar) {
    }

    private final void ignoreStopTouch(SeekBar seekBar) {
    }

    private final void ignoreStopTouchAlt(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (this.mode) {
                case 0:{
                    CoursePreviewBinding courseBinding = (CoursePreviewBinding) binding;
                    courseBinding.pianoView.scroll(progress);
                    // Left is enabled above 0 and right below 100: progress 0 leaves only right
                    // usable, 100 only left, and 50 both; the upper bound matches the bar only
                    // when its max is 100.
                    courseBinding.btnLeft.setEnabled(progress > 0);
                    courseBinding.btnRight.setEnabled(progress < 100);
                    return;
                }
                default:{
                    // Every non-zero mode takes this branch, so the binding must be a
                    // MainActivityBinding for those modes.
                    MainActivityBinding mainBinding = (MainActivityBinding)this.binding;
                    mainBinding.pianoView.scroll(progress);
                    mainBinding.btnLeft.setEnabled(progress > 0);
                    mainBinding.btnRight.setEnabled(progress < 100);
                    return;
                }
            }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // No implementation
        switch (this.mode) {
            case 0:
            case 1:
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // No implementation
        switch (this.mode) {
            case 0:
            case 1:
        }
    }

    public SeekBarListener(ViewBinding binding, int listenerMode) {
        this.mode = listenerMode;
        this.binding = binding;
    }

}
