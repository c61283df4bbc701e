/*
 * Global layout listener that, once a seek bar has a width, replaces its thumb with a mutated copy
 * of the thumb drawable whose width is a fraction of the bar's width and whose height is a fixed
 * dimension. Mode 0 serves a lesson fragment, mode 1 MainActivity and any other mode
 * PianoKeyModeActivity; the owner only supplies resources for the height. Each branch removes the
 * listener from the view tree observer, so the resize runs on one layout pass only.
 */
package app.lesson;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.norribex.piano.guide.R;
import com.norribex.piano.guide.ui.base.BaseAdActivity;
import com.norribex.piano.guide.ui.piano.MainActivity;
import com.norribex.piano.guide.ui.piano.PianoKeyModeActivity;

public final class SeekBarThumbLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Object owner;
    public final SeekBar seekBar;
    /**
     * Share of the bar's width given to the thumb: a 400 px bar with 0.25 gives a 100 px thumb.
     */
    public final float fraction;
    public final int mode;

    // Sizes the thumb to the given fraction of the seek bar's width once it is laid out.
    @Override
    public final void onGlobalLayout() {
        switch (mode){
            case 0:{
                SeekBar seekBar = this.seekBar;
                // Removed before the isAdded check, so a detached fragment also stops listening
                // and its thumb is never resized.
                seekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LessonFragment fragment = (LessonFragment)owner;
                // getResources needs an added fragment, so the sizing is skipped otherwise.
                if (fragment.isAdded()) {
                    // The int cast truncates: 333 px times 0.3 is 99.9, giving 99.
                    int w = (int)(seekBar.getWidth() * this.fraction);
                    Drawable thumb = ContextCompat.getDrawable(seekBar.getContext(), R.drawable.bg_thumb_seek_bar);
                    GradientDrawable thumbShape = null;
                    if (thumb != null) {
                        // mutate gives this bar its own drawable state, so setSize does not resize
                        // other users of the same resource.
                        thumb = thumb.mutate();
                    } else {
                        thumb = null;
                    }

                    if (thumb instanceof GradientDrawable) {
                        thumbShape = (GradientDrawable)thumb;
                    }

                    if (thumbShape != null) {
                        thumbShape.setSize(w, (int) fragment.getResources().getDimension(R.dimen._3sdp));
                    }

                    // When the drawable is missing or not a GradientDrawable, thumbShape stays
                    // null and the bar is left with no thumb.
                    seekBar.setThumb(thumbShape);
                    // Zero offset keeps the thumb inside the track instead of letting it overhang
                    // the ends.
                    seekBar.setThumbOffset(0);
                }
                return;
            }

            case 1:{
                SeekBar seekBar1 = this.seekBar;

                    // Unlike mode 0, there is no attachment check; owner must be a MainActivity
                    // for the cast below.
                    int w = (int)(seekBar1.getWidth() * this.fraction);
                    Drawable thumb = ContextCompat.getDrawable(seekBar1.getContext(), R.drawable.bg_thumb_seek_bar);
                    GradientDrawable thumbShape = null;
                    if (thumb != null) {
                        thumb = thumb.mutate();
                    } else {
                        thumb = null;
                    }

                    if (thumb instanceof GradientDrawable) {
                        thumbShape = (GradientDrawable)thumb;
                    }

                    if (thumbShape != null) {
                        thumbShape.setSize(w, (int)((MainActivity)owner).getResources().getDimension(R.dimen._3sdp));
                    }

                    seekBar1.setThumb(thumbShape);
                    seekBar1.setThumbOffset(0);
                    // Here the listener is removed after resizing, so an exception during sizing
                    // would leave it registered.
                    seekBar1.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                return;
            }

            default:{
                SeekBar seekBar2 = this.seekBar;
                int w = (int)(seekBar2.getWidth() * this.fraction);
                Drawable t = ContextCompat.getDrawable(seekBar2.getContext(), R.drawable.bg_thumb_seek_bar);
                GradientDrawable thumb = null;
                if (t != null) {
                    t = t.mutate();
                } else {
                    t = null;
                }

                if (t instanceof GradientDrawable) {
                    thumb = (GradientDrawable)t;
                }

                if (thumb != null) {
                    // Any mode other than 0 or 1 lands here, so owner must be a
                    // PianoKeyModeActivity.
                    thumb.setSize(w, (int)((PianoKeyModeActivity)owner).getResources().getDimension(R.dimen._3sdp));
                }

                seekBar2.setThumb(thumb);
                seekBar2.setThumbOffset(0);
                seekBar2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }

        }
    }

    /**
     * Activity constructor: the mode picks which activity cast is used, and mode 0 would try to
     * treat the activity as a LessonFragment.
     */
    public SeekBarThumbLayoutListener(SeekBar seekBar,  float fraction,  BaseAdActivity owner, int listenerMode) {
        super();
        this.mode = listenerMode;
        this.seekBar = seekBar;
        this.owner = owner;
        this.fraction = fraction;
    }

    /**
     * Fragment constructor; it always selects mode 0, the branch with the isAdded check.
     */
    public SeekBarThumbLayoutListener(SeekBar seekBar, LessonFragment fragment, float fraction) {
        this.mode = 0;
        this.seekBar = seekBar;
        this.owner = fragment;
        this.fraction = fraction;
    }
}
