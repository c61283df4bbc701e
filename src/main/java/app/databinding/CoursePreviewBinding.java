/*
 * Binds fragment_course_preview into typed fields. inflate inflates the layout without attaching,
 * adds it to parent when asked, and passes the root to bind. bind looks up nine required child
 * views in a fixed order and either builds the binding or throws, naming the first missing view.
 * The constructor then fills the alias fields from those same nine views, so anything done through
 * one name shows through the other.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norribex.piano.guide.R;
import com.veltavo.pianoview.view.PianoView;

/**
 * Holds typed references to the views of fragment_course_preview, the lesson and course play
 * screen. The code names some views twice: the seek bar is also pianoSeekBar and progressBar, the
 * arrows btnLeft and btnRight, and the play button playButton.
 */
public final class CoursePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final ImageView btnPlayOrPause;

  @NonNull
  public final TextView btnSeekNext;

  @NonNull
  public final TextView btnSeekPrev;

  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final PianoView pianoView;

  @NonNull
  public final ProgressBar progressAnimationView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvRunNameKey;

  @NonNull
  public final SeekBar pianoSeekBar;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final ImageView playButton;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private CoursePreviewBinding(@NonNull FrameLayout rootView, @NonNull TextView btnClose,
      @NonNull ImageView btnPlayOrPause, @NonNull TextView btnSeekNext,
      @NonNull TextView btnSeekPrev, @NonNull FrameLayout containerView,
      @NonNull PianoView pianoView, @NonNull ProgressBar progressAnimationView,
      @NonNull SeekBar seekBar, @NonNull TextView tvRunNameKey) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPlayOrPause = btnPlayOrPause;
    this.btnSeekNext = btnSeekNext;
    this.btnSeekPrev = btnSeekPrev;
    this.containerView = containerView;
    this.pianoView = pianoView;
    this.progressAnimationView = progressAnimationView;
    this.seekBar = seekBar;
    this.tvRunNameKey = tvRunNameKey;
    // The aliases are assigned, not looked up, so pianoSeekBar, progressBar and seekBar are one
    // object; setting progress through any of them moves the same bar.
    this.pianoSeekBar = seekBar;
    this.progressBar = seekBar;
    this.btnLeft = btnSeekPrev;
    this.btnRight = btnSeekNext;
    this.playButton = btnPlayOrPause;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoursePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView is called on it.
    View root = inflater.inflate(R.layout.fragment_course_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoursePreviewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out to the shared throw below. id is set
    // before each lookup, so it still names the view not found: a layout lacking seekBar throws
    // for seekBar even though seven views were found before it.
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      id = R.id.btnPlayOrPause;
      ImageView btnPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayOrPause == null) {
        break missingId;
      }
      id = R.id.btnSeekNext;
      TextView btnSeekNext = ViewBindings.findChildViewById(rootView, id);
      if (btnSeekNext == null) {
        break missingId;
      }
      id = R.id.btnSeekPrev;
      TextView btnSeekPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnSeekPrev == null) {
        break missingId;
      }
      id = R.id.containerView;
      FrameLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }
      id = R.id.pianoView;
      PianoView pianoView = ViewBindings.findChildViewById(rootView, id);
      if (pianoView == null) {
        break missingId;
      }
      id = R.id.progressAnimationView;
      ProgressBar progressAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (progressAnimationView == null) {
        break missingId;
      }
      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }
      id = R.id.tvRunNameKey;
      TextView tvRunNameKey = ViewBindings.findChildViewById(rootView, id);
      if (tvRunNameKey == null) {
        break missingId;
      }
      // The root is cast to FrameLayout, so the layout's root element must be one.
      return new CoursePreviewBinding((FrameLayout) rootView, btnClose, btnPlayOrPause,
          btnSeekNext, btnSeekPrev, containerView, pianoView, progressAnimationView, seekBar,
          tvRunNameKey);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows which
    // required view the inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
