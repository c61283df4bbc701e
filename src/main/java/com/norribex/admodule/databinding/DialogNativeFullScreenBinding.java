/*
 * Gives typed access to the dialog_native_full_screen layout: a ConstraintLayout root holding an
 * ad container, two image controls, a CustomNativeView and a countdown text view. inflate creates
 * the tree and calls bind. bind resolves the five children by ID in field order and returns a
 * binding only when all of them exist, otherwise it throws with the first missing ID's resource
 * name. Unlike the activity layouts, there is no main field aliasing the root.
 */
package com.norribex.admodule.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norribex.admodule.R;
import com.norribex.admodule.manager.CustomNativeView;

import views.ViewFinder;

public final class DialogNativeFullScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView imgDismissNative;

  @NonNull
  public final AppCompatImageView imgViewClose;

  /**
   * Typed as this module's CustomNativeView, so the layout must declare that class under
   * nativeView for the lookup result to fit.
   */
  @NonNull
  public final CustomNativeView nativeView;

  @NonNull
  public final AppCompatTextView txtTimeCounter;

  /**
   * Takes the six views as given, without checks. bind supplies only views it has already found.
   */
  public DialogNativeFullScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull AppCompatImageView imgDismissNative,
      @NonNull AppCompatImageView imgViewClose, @NonNull CustomNativeView nativeView,
      @NonNull AppCompatTextView txtTimeCounter) {
    this.rootView = rootView;
    this.container = container;
    this.imgDismissNative = imgDismissNative;
    this.imgViewClose = imgViewClose;
    this.nativeView = nativeView;
    this.txtTimeCounter = txtTimeCounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNativeFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is never attached by the inflater itself. When attachToParent is true it is added to
   * parent afterwards, which then must not be null.
   */
  @NonNull
  public static DialogNativeFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_native_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNativeFullScreenBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so its last value names the failing lookup after a break.
    int id;
    // The order is container, imgDismissNative, imgViewClose, nativeView, txtTimeCounter, and the
    // first null ends the search. If imgViewClose and txtTimeCounter are both missing, only
    // imgViewClose is reported.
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

      id = R.id.nativeView;
      CustomNativeView nativeView = ViewFinder.findChildViewById(id, rootView);
      if (nativeView == null) {
        break missingId;
      }

      id = R.id.txtTimeCounter;
      AppCompatTextView txtTimeCounter = ViewFinder.findChildViewById(id, rootView);
      if (txtTimeCounter == null) {
        break missingId;
      }

      // The root cast happens only here, after all five lookups. A root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new DialogNativeFullScreenBinding((ConstraintLayout) rootView, container,
          imgDismissNative, imgViewClose, nativeView, txtTimeCounter);
    }
    // Converts the failing numeric ID into a readable resource name such as package:id/nativeView
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
