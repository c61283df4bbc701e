/*
 * Defers an auto-play speed change: the binding and speed captured at construction are passed to
 * the binding's piano view each time run is invoked.
 */
package app.piano.guide;

import com.norribex.piano.guide.databinding.MainActivityBinding;

public final class AutoPlaySpeedRunnable implements Runnable {
    public final MainActivityBinding fragment;
    public final float speed;

    public AutoPlaySpeedRunnable(MainActivityBinding fragment, float speed) {
        this.fragment = fragment;
        this.speed = speed;
    }

    @Override
    public final void run() {
        this.fragment.pianoView.changeSpeedAutoPlay(this.speed);
    }
}
