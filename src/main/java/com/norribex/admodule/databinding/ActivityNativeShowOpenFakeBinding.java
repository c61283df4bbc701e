/*
 * Gives typed access to the views of the activity_native_show_open_fake layout. The inflate
 * methods create the tree and pass it to bind. bind finds twelve child views by ID and uses the
 * root as the main field, then returns a complete binding or throws on the first view it cannot
 * find. Besides the ad and close controls, this layout also carries app name and logo views, a
 * continue text and two progress bars.
 */
package com.norribex.admodule.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norribex.admodule.R;
import com.norribex.admodule.manager.CustomNativeView;

import views.ViewFinder;

public final class ActivityNativeShowOpenFakeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout containerName;

  @NonNull
  public final AppCompatImageView imgDismissNative;

  @NonNull
  public final AppCompatImageView imgLogoApp;

  @NonNull
  public final AppCompatImageView imgViewClose;

  @NonNull
  public final LinearLayout layoutLoading;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final AppCompatTextView messageHub;

  @NonNull
  public final CustomNativeView nativeAdView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as ProgressBar here, so code that uses this field may only call ProgressBar and View
   * methods on it.
   */
  @NonNull
  public final ProgressBar spinnerImageView;

  @NonNull
  public final AppCompatTextView txtContinueToApp;

  @NonNull
  public final AppCompatTextView txtNameApp;

  /**
   * Assigns the fourteen views without validating them. bind is the caller that ensures each one
   * exists before calling this.
   */
  public ActivityNativeShowOpenFakeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull ConstraintLayout containerName,
      @NonNull AppCompatImageView imgDismissNative, @NonNull AppCompatImageView imgLogoApp,
      @NonNull AppCompatImageView imgViewClose, @NonNull LinearLayout layoutLoading,
      @NonNull ConstraintLayout main, @NonNull AppCompatTextView messageHub,
      @NonNull CustomNativeView nativeAdView, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar spinnerImageView, @NonNull AppCompatTextView txtContinueToApp,
      @NonNull AppCompatTextView txtNameApp) {
    this.rootView = rootView;
    this.container = container;
    this.containerName = containerName;
    this.imgDismissNative = imgDismissNative;
    this.imgLogoApp = imgLogoApp;
    this.imgViewClose = imgViewClose;
    this.layoutLoading = layoutLoading;
    this.main = main;
    this.messageHub = messageHub;
    this.nativeAdView = nativeAdView;
    this.progressBar = progressBar;
    this.spinnerImageView = spinnerImageView;
    this.txtContinueToApp = txtContinueToApp;
    this.txtNameApp = txtNameApp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNativeShowOpenFakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches on its own, though parent still shapes the layout parameters. When
   * attachToParent is true the root is added explicitly, so parent must not be null in that case.
   */
  @NonNull
  public static ActivityNativeShowOpenFakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_native_show_open_fake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNativeShowOpenFakeBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so it still carries the failing ID after a break out of the
    // block.
    int id;
    // The lookups run from container down to txtNameApp, each storing its ID before searching. If
    // both imgLogoApp and txtNameApp are missing, only imgLogoApp is reported, because the break
    // happens there first.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewFinder.findChildViewById(id, rootView);
      if (container == null) {
        break missingId;
      }

      id = R.id.containerName;
      ConstraintLayout containerName = ViewFinder.findChildViewById(id, rootView);
      if (containerName == null) {
        break missingId;
      }

      id = R.id.imgDismissNative;
      AppCompatImageView imgDismissNative = ViewFinder.findChildViewById(id, rootView);
      if (imgDismissNative == null) {
        break missingId;
      }

      id = R.id.imgLogoApp;
      AppCompatImageView imgLogoApp = ViewFinder.findChildViewById(id, rootView);
      if (imgLogoApp == null) {
        break missingId;
      }

      id = R.id.imgViewClose;
      AppCompatImageView imgViewClose = ViewFinder.findChildViewById(id, rootView);
      if (imgViewClose == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      LinearLayout layoutLoading = ViewFinder.findChildViewById(id, rootView);
      if (layoutLoading == null) {
        break missingId;
      }

      // A plain cast of the root. It throws ClassCastException if the layout's root is not a
      // ConstraintLayout, and this happens only after the first six lookups have succeeded.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.messageHub;
      AppCompatTextView messageHub = ViewFinder.findChildViewById(id, rootView);
      if (messageHub == null) {
        break missingId;
      }

      id = R.id.nativeAdView;
      CustomNativeView nativeAdView = ViewFinder.findChildViewById(id, rootView);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewFinder.findChildViewById(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spinnerImageView;
      // The resource type is ProgressBar even though the ID and field name mention an image view.
      // A view of any other type under this ID would fail the cast in ViewFinder's return or at
      // this assignment.
      ProgressBar spinnerImageView = ViewFinder.findChildViewById(id, rootView);
      if (spinnerImageView == null) {
        break missingId;
      }

      id = R.id.txtContinueToApp;
      AppCompatTextView txtContinueToApp = ViewFinder.findChildViewById(id, rootView);
      if (txtContinueToApp == null) {
        break missingId;
      }

      id = R.id.txtNameApp;
      AppCompatTextView txtNameApp = ViewFinder.findChildViewById(id, rootView);
      if (txtNameApp == null) {
        break missingId;
      }

      return new ActivityNativeShowOpenFakeBinding((ConstraintLayout) rootView, container,
          containerName, imgDismissNative, imgLogoApp, imgViewClose, layoutLoading, main,
          messageHub, nativeAdView, progressBar, spinnerImageView, txtContinueToApp, txtNameApp);
    }
    // Builds the error text from the resource name of the last ID stored, such as
    // package:id/progressBar. This reads better than the raw integer when the exception is raised.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
