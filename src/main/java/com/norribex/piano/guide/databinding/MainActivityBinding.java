/*
 * Holds final references to the views of the main_activity screen, set once in a public
 * constructor from views the caller has already found; getRoot gives back the ConstraintLayout
 * root. Eleven further fields repeat some of those views under second names. So two fields can
 * point at one object, and a change made through either shows in both.
 */
package com.norribex.piano.guide.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.norribex.piano.guide.ui.customview.SpeedSeekbar;
import com.veltavo.pianoview.view.PianoView;

/**
 * Holds typed references to the views of main_activity, the piano screen. MainActivity looks them
 * all up in inflateBinding. The helpers of the screen name some views by other field names
 * (progressView, recorder, lessonTitle, ...); those fields hold the same views.
 */
public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull public final View btnAds;
  @NonNull public final ImageView btnBack;
  @NonNull public final ImageView btnChooseKeyMode;
  @NonNull public final ImageView btnListSound;
  @NonNull public final ImageView btnLoop;
  @NonNull public final ImageView btnPlayOrPause;
  @NonNull public final ImageView btnRecord;
  @NonNull public final ImageView btnSeekNext;
  @NonNull public final ImageView btnSeekPrev;
  @NonNull public final TextView btnStopRecord;
  @NonNull public final FrameLayout container;
  @NonNull public final ConstraintLayout fileNameLayout;
  @NonNull public final Group group;
  /**
   * This field is a SeekBar, not a keyboard view, and progressView below is this same object.
   */
  @NonNull public final SeekBar pianoKeyboard;
  @NonNull public final FrameLayout pianoKeyboardFrame;
  @NonNull public final PianoView pianoView;
  @NonNull public final LottieAnimationView progressAnimationView;
  @NonNull public final SpeedSeekbar speedSeekbar;
  @NonNull public final TextView titleText;
  @NonNull public final TextView statusText;
  @NonNull public final TextView tvRunNameKey;
  @NonNull public final TextView tvLabel;
  @NonNull public final View divider;
  @NonNull public final FrameLayout adFrame;

  // The same views under the names the screen's helpers use.
  @NonNull public final SeekBar progressView;
  @NonNull public final FrameLayout containerView;
  /**
   * recorder, player and controls all hold the one pianoView, so any state set on the piano
   * through one of them is seen through the other two and through pianoView.
   */
  @NonNull public final PianoView recorder;
  @NonNull public final PianoView player;
  @NonNull public final PianoView controls;
  @NonNull public final TextView lessonTitle;
  /**
   * playButton and autoPlayButton are both btnPlayOrPause. A click listener set through one
   * replaces the one set through the other, because a view keeps a single OnClickListener.
   */
  @NonNull public final ImageView playButton;
  @NonNull public final ImageView autoPlayButton;
  @NonNull public final ImageView repeatButton;
  /**
   * btnLeft is btnSeekPrev, btnRight is btnSeekNext, and repeatButton above is btnLoop; these
   * names add no views of their own.
   */
  @NonNull public final ImageView btnLeft;
  @NonNull public final ImageView btnRight;

  public MainActivityBinding(@NonNull ConstraintLayout rootView, @NonNull View btnAds,
      @NonNull ImageView btnBack, @NonNull ImageView btnChooseKeyMode,
      @NonNull ImageView btnListSound, @NonNull ImageView btnLoop,
      @NonNull ImageView btnPlayOrPause, @NonNull ImageView btnRecord,
      @NonNull ImageView btnSeekNext, @NonNull ImageView btnSeekPrev,
      @NonNull TextView btnStopRecord, @NonNull FrameLayout container,
      @NonNull ConstraintLayout fileNameLayout, @NonNull Group group,
      @NonNull SeekBar pianoKeyboard, @NonNull FrameLayout pianoKeyboardFrame,
      @NonNull PianoView pianoView, @NonNull LottieAnimationView progressAnimationView,
      @NonNull SpeedSeekbar speedSeekbar, @NonNull TextView titleText,
      @NonNull TextView statusText, @NonNull TextView tvRunNameKey, @NonNull TextView tvLabel,
      @NonNull View divider, @NonNull FrameLayout adFrame) {
    this.rootView = rootView;
    this.btnAds = btnAds;
    this.btnBack = btnBack;
    this.btnChooseKeyMode = btnChooseKeyMode;
    this.btnListSound = btnListSound;
    this.btnLoop = btnLoop;
    this.btnPlayOrPause = btnPlayOrPause;
    this.btnRecord = btnRecord;
    this.btnSeekNext = btnSeekNext;
    this.btnSeekPrev = btnSeekPrev;
    this.btnStopRecord = btnStopRecord;
    this.container = container;
    this.fileNameLayout = fileNameLayout;
    this.group = group;
    this.pianoKeyboard = pianoKeyboard;
    this.pianoKeyboardFrame = pianoKeyboardFrame;
    this.pianoView = pianoView;
    this.progressAnimationView = progressAnimationView;
    this.speedSeekbar = speedSeekbar;
    this.titleText = titleText;
    this.statusText = statusText;
    this.tvRunNameKey = tvRunNameKey;
    this.tvLabel = tvLabel;
    this.divider = divider;
    this.adFrame = adFrame;
    // The alias assignments copy the constructor's parameters after the primary fields are set.
    // Each alias therefore equals its primary field from construction on, and since all fields are
    // final, neither side can be reassigned later.
    this.progressView = pianoKeyboard;
    this.containerView = container;
    this.recorder = pianoView;
    this.player = pianoView;
    this.controls = pianoView;
    this.lessonTitle = titleText;
    this.playButton = btnPlayOrPause;
    this.autoPlayButton = btnPlayOrPause;
    this.repeatButton = btnLoop;
    this.btnLeft = btnSeekPrev;
    this.btnRight = btnSeekNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
