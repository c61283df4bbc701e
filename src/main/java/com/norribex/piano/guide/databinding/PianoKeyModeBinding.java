/*
 * Keeps final references to the views of the piano_key_mode screen: two PianoView instances, two
 * SeekBars, two keyboard frames, two progress animations, and previous and next buttons for each
 * side. The public constructor stores fourteen views plus the root, then seven more fields name
 * some of those views again.
 */
package com.norribex.piano.guide.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.veltavo.pianoview.view.PianoView;

/**
 * Holds typed references to the views of piano_key_mode, the two-piano screen. PianoKeyModeActivity
 * looks them all up in inflateBinding. Piano A is the left (top) one, piano B the right (bottom)
 * one; the scroll and back helpers name some views by those letters, and those fields hold the same
 * views.
 */
public final class PianoKeyModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull public final ImageView btnBack;
  /**
   * The suffix 1 goes with the left piano and 2 with the right. The constructor sets nextA to
   * btnSeekNext1 and nextB to btnSeekNext2, with scrollA the left piano and scrollB the right.
   */
  @NonNull public final ImageView btnSeekNext1;
  @NonNull public final ImageView btnSeekNext2;
  @NonNull public final ImageView btnSeekPrev1;
  @NonNull public final ImageView btnSeekPrev2;
  @NonNull public final ConstraintLayout pianoContainer;
  @NonNull public final SeekBar jumpALeftSeekBar;
  @NonNull public final SeekBar jumpARightSeekBar;
  @NonNull public final FrameLayout leftKeyboardFrame;
  @NonNull public final FrameLayout rightKeyboardFrame;
  @NonNull public final PianoView pianoViewLeft;
  @NonNull public final PianoView pianoViewRight;
  @NonNull public final LottieAnimationView progressAnimationView1;
  @NonNull public final LottieAnimationView progressAnimationView2;

  // The same views under the names the screen's helpers use.
  @NonNull public final ImageView backButton;
  /**
   * scrollA and scrollB are typed PianoView and hold pianoViewLeft and pianoViewRight themselves,
   * not separate scroll views.
   */
  @NonNull public final PianoView scrollA;
  @NonNull public final PianoView scrollB;
  @NonNull public final ImageView previousA;
  @NonNull public final ImageView nextA;
  @NonNull public final ImageView previousB;
  @NonNull public final ImageView nextB;

  public PianoKeyModeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnSeekNext1, @NonNull ImageView btnSeekNext2,
      @NonNull ImageView btnSeekPrev1, @NonNull ImageView btnSeekPrev2,
      @NonNull ConstraintLayout pianoContainer, @NonNull SeekBar jumpALeftSeekBar,
      @NonNull SeekBar jumpARightSeekBar, @NonNull FrameLayout leftKeyboardFrame,
      @NonNull FrameLayout rightKeyboardFrame, @NonNull PianoView pianoViewLeft,
      @NonNull PianoView pianoViewRight, @NonNull LottieAnimationView progressAnimationView1,
      @NonNull LottieAnimationView progressAnimationView2) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSeekNext1 = btnSeekNext1;
    this.btnSeekNext2 = btnSeekNext2;
    this.btnSeekPrev1 = btnSeekPrev1;
    this.btnSeekPrev2 = btnSeekPrev2;
    this.pianoContainer = pianoContainer;
    this.jumpALeftSeekBar = jumpALeftSeekBar;
    this.jumpARightSeekBar = jumpARightSeekBar;
    this.leftKeyboardFrame = leftKeyboardFrame;
    this.rightKeyboardFrame = rightKeyboardFrame;
    this.pianoViewLeft = pianoViewLeft;
    this.pianoViewRight = pianoViewRight;
    this.progressAnimationView1 = progressAnimationView1;
    this.progressAnimationView2 = progressAnimationView2;
    // These seven assignments only copy references already stored above, so, for example,
    // backButton == btnBack holds for the life of the binding.
    this.backButton = btnBack;
    this.scrollA = pianoViewLeft;
    this.scrollB = pianoViewRight;
    this.previousA = btnSeekPrev1;
    this.nextA = btnSeekNext1;
    this.previousB = btnSeekPrev2;
    this.nextB = btnSeekNext2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to the constructor, the outermost view of the layout as the
    // ViewBinding contract defines it.
    return rootView;
  }
}
