/*
 * Binds activity_home, whose root is a FrameLayout; no child views are looked up.
 */
package com.norribex.piano.guide.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norribex.piano.guide.R;

/** Holds the views of activity_home: the navigation host. */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ActivityHomeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent and not attached, so the caller must set the root as the content
    // view.
    return new ActivityHomeBinding((FrameLayout) inflater.inflate(R.layout.activity_home, null, false));
  }
}
