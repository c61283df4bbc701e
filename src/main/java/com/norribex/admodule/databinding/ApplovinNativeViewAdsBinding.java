/*
 * Wraps the applovin_native_view_ads layout, whose root FrameLayout is the only view exposed. No
 * child IDs are looked up, so binding cannot fail with a missing-ID error.
 */
package com.norribex.admodule.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norribex.admodule.R;

public final class ApplovinNativeViewAdsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Holds the same FrameLayout object as rootView, since bind assigns the root to both fields.
   */
  @NonNull
  public final FrameLayout viewNative;

  public ApplovinNativeViewAdsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout viewNative) {
    this.rootView = rootView;
    this.viewNative = viewNative;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplovinNativeViewAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplovinNativeViewAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.applovin_native_view_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplovinNativeViewAdsBinding bind(@NonNull View rootView) {
    // This explicit check is the only failure path for a null root, because there is no ID lookup
    // to fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout viewNative = (FrameLayout) rootView;

    return new ApplovinNativeViewAdsBinding((FrameLayout) rootView, viewNative);
  }
}
