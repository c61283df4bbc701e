/*
 * Gives typed access to the views of the activity_native_show_fake layout through final fields, so
 * callers skip repeated ID lookups. Both inflate methods build the view tree and pass it to bind.
 * bind looks up nine child views by ID and takes the root itself as a tenth view. It then either
 * returns an instance with every field set or throws, so there is never a partly filled binding.
 * The main field and rootView hold the same ConstraintLayout object.
 */
package com.norribex.admodule.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norribex.admodule.R;
import com.norribex.admodule.manager.CustomNativeView;

import views.ViewFinder;

public final class ActivityNativeShowFakeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView imgDismissNative;

  @NonNull
  public final AppCompatImageView imgViewClose;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final LinearLayout layoutLoading;

  /**
   * Not found by ID: bind assigns the root view here, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final AppCompatTextView messageHub;

  @NonNull
  public final CustomNativeView nativeView;

  @NonNull
  public final AppCompatImageView spinnerImageView;

  @NonNull
  public final AppCompatTextView txtTimeCounter;

  /**
   * Stores the views as given, with no null checks of its own. Only bind guarantees that each view
   * was found, so anyone calling this directly must supply real views.
   */
  public ActivityNativeShowFakeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull AppCompatImageView imgDismissNative,
      @NonNull AppCompatImageView imgViewClose, @NonNull ConstraintLayout layoutContent,
      @NonNull LinearLayout layoutLoading, @NonNull ConstraintLayout main,
      @NonNull AppCompatTextView messageHub, @NonNull CustomNativeView nativeView,
      @NonNull AppCompatImageView spinnerImageView, @NonNull AppCompatTextView txtTimeCounter) {
    this.rootView = rootView;
    this.container = container;
    this.imgDismissNative = imgDismissNative;
    this.imgViewClose = imgViewClose;
    this.layoutContent = layoutContent;
    this.layoutLoading = layoutLoading;
    this.main = main;
    this.messageHub = messageHub;
    this.nativeView = nativeView;
    this.spinnerImageView = spinnerImageView;
    this.txtTimeCounter = txtTimeCounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNativeShowFakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, yet it still receives parent so it can build layout
   * parameters from it. The root is then added by hand when attachToParent is true, and in that
   * case a null parent makes addView throw a NullPointerException.
   */
  @NonNull
  public static ActivityNativeShowFakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_native_show_fake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNativeShowFakeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // just failed, which the error message then names.
    int id;
    // Each step writes its ID into id before the lookup and breaks out on null. The steps run in
    // field order, so only the first missing view is reported. Reaching the return means every
    // lookup succeeded.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewFinder.findChildViewById(id, rootView);
      if (container == null) {
        break missingId;
      }

      id = R.id.imgDismissNative;
      AppCompatImageView imgDismissNative = ViewFinder.findChildViewById(id, rootView);
      if (imgDismissNative == null) {
        break missingId;
      }

      id = R.id.imgViewClose;
      AppCompatImageView imgViewClose = ViewFinder.findChildViewById(id, rootView);
      if (imgViewClose == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = ViewFinder.findChildViewById(id, rootView);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      LinearLayout layoutLoading = ViewFinder.findChildViewById(id, rootView);
      if (layoutLoading == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root that is not a ConstraintLayout fails here with
      // a ClassCastException rather than the missing-ID error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.messageHub;
      AppCompatTextView messageHub = ViewFinder.findChildViewById(id, rootView);
      if (messageHub == null) {
        break missingId;
      }

      id = R.id.nativeView;
      CustomNativeView nativeView = ViewFinder.findChildViewById(id, rootView);
      if (nativeView == null) {
        break missingId;
      }

      id = R.id.spinnerImageView;
      AppCompatImageView spinnerImageView = ViewFinder.findChildViewById(id, rootView);
      if (spinnerImageView == null) {
        break missingId;
      }

      id = R.id.txtTimeCounter;
      AppCompatTextView txtTimeCounter = ViewFinder.findChildViewById(id, rootView);
      if (txtTimeCounter == null) {
        break missingId;
      }

      return new ActivityNativeShowFakeBinding((ConstraintLayout) rootView, container,
          imgDismissNative, imgViewClose, layoutContent, layoutLoading, main, messageHub,
          nativeView, spinnerImageView, txtTimeCounter);
    }
    // Converts the numeric ID into its package:type/entry resource name, for example ending in
    // id/messageHub when that lookup failed. The name is then raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
