/*
 * Wraps an inflated layout: the constructor takes the root ConstraintLayout and its two TextView
 * buttons and keeps them in final fields, and getRoot hands the root back to whoever attaches it.
 */
package bindings;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds typed references to the buttons of record_failed_layout, the lesson play screen's
 * "listen first" prompt.
 */
public final class RecordFailedLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnPlay;

  /**
   * All three views must come from the same inflated layout; nothing here looks them up or checks
   * them.
   */
  public RecordFailedLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnPlay) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPlay = btnPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
