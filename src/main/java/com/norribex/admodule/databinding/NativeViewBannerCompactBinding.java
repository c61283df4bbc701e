/*
 * Holds typed references to the views of the native_view_banner_compact layout, whose root is a
 * NativeAdView, so ad-filling code can reach each child directly. inflate creates the view tree,
 * and bind then checks, in a fixed order, that nine child ids are present. Each child is cast to
 * its expected widget class, and the children are passed with the root to the constructor, which
 * only stores them. A missing id stops bind with a NullPointerException that names that id. A view
 * of the wrong class under a checked id causes a ClassCastException instead.
 */
package com.norribex.admodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norribex.admodule.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import views.ViewFinder;

public final class NativeViewBannerCompactBinding implements ViewBinding {
  @NonNull
  public final NativeAdView rootView;

  @NonNull
  public final AppCompatTextView adNotificationView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final AppCompatTextView body;

  @NonNull
  public final AppCompatButton cta;

  @NonNull
  public final AppCompatImageView imgViewClose;

  @NonNull
  public final AppCompatImageView imvDismiss;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final ConstraintLayout middle;

  /**
   * Is the root view cast to NativeAdView, so it is identical to rootView. It is not a separate
   * child found by id.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final AppCompatTextView primary;

  public NativeViewBannerCompactBinding(@NonNull NativeAdView rootView,
      @NonNull AppCompatTextView adNotificationView, @NonNull ConstraintLayout background,
      @NonNull AppCompatTextView body, @NonNull AppCompatButton cta,
      @NonNull AppCompatImageView imgViewClose, @NonNull AppCompatImageView imvDismiss,
      @NonNull MediaView mediaView, @NonNull ConstraintLayout middle,
      @NonNull NativeAdView nativeAdView, @NonNull AppCompatTextView primary) {
    this.rootView = rootView;
    this.adNotificationView = adNotificationView;
    this.background = background;
    this.body = body;
    this.cta = cta;
    this.imgViewClose = imgViewClose;
    this.imvDismiss = imvDismiss;
    this.mediaView = mediaView;
    this.middle = middle;
    this.nativeAdView = nativeAdView;
    this.primary = primary;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    // The covariant NativeAdView return type spares callers a cast when they attach an ad to the
    // root.
    return rootView;
  }

  @NonNull
  public static NativeViewBannerCompactBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent is given, so the inflated root has no parent-derived layout
    // params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeViewBannerCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the inflated root. With true,
    // LayoutInflater would return the parent, and bind would search the wrong tree. Attaching is
    // done separately by addView, which requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.native_view_banner_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeViewBannerCompactBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up. The failure path reads it to report which view was
    // missing.
    int id;
    // Lookups run in a fixed order, and the first null breaks to the throw. If both imgViewClose
    // and imvDismiss were absent, only imgViewClose would be reported, because it is checked
    // first.
    missingId: {
      id = R.id.ad_notification_view;
      AppCompatTextView adNotificationView = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (adNotificationView == null) {
        break missingId;
      }

      id = R.id.background;
      ConstraintLayout background = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (background == null) {
        break missingId;
      }

      id = R.id.body;
      AppCompatTextView body = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (body == null) {
        break missingId;
      }

      id = R.id.cta;
      AppCompatButton cta = (AppCompatButton) ViewFinder.findChildViewById(id, rootView);
      if (cta == null) {
        break missingId;
      }

      id = R.id.imgViewClose;
      // The two image views use distinct ids, so both must exist in the layout for bind to
      // succeed.
      AppCompatImageView imgViewClose = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imgViewClose == null) {
        break missingId;
      }

      id = R.id.imvDismiss;
      AppCompatImageView imvDismiss = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (imvDismiss == null) {
        break missingId;
      }

      id = R.id.media_view;
      MediaView mediaView = (MediaView) ViewFinder.findChildViewById(id, rootView);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.middle;
      ConstraintLayout middle = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (middle == null) {
        break missingId;
      }

      // The root is reused as the NativeAdView reference. The cast fails with ClassCastException
      // if the layout's root element has another type.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      id = R.id.primary;
      AppCompatTextView primary = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (primary == null) {
        break missingId;
      }

      return new NativeViewBannerCompactBinding((NativeAdView) rootView, adNotificationView,
          background, body, cta, imgViewClose, imvDismiss, mediaView, middle, nativeAdView,
          primary);
    }
    // Turns the numeric id left from the failed lookup into its resource name for the exception
    // message. For example, if R.id.middle is absent, the message names that middle entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
