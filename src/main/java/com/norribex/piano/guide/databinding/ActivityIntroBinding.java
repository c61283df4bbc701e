/*
 * Binds activity_intro, whose root is a FrameLayout; no child views are looked up.
 */
package com.norribex.piano.guide.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norribex.piano.guide.R;

/** Holds the views of activity_intro: the splash shown while consent and ads start. */
public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ActivityIntroBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent and not attached, so the caller must set the root as its content
    // view.
    return new ActivityIntroBinding((FrameLayout) inflater.inflate(R.layout.activity_intro, null, false));
  }
}
