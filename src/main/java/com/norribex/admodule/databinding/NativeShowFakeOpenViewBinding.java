/*
 * Wraps the native_show_fake_open_view layout, whose root is a NativeAdView, in an object holding
 * typed final references to its views, so callers can fill in an ad without repeated lookups. Both
 * inflate overloads inflate the layout and pass the new root to bind. bind finds eight child views
 * by id, casts each one to its widget type and hands them, with the root, to the constructor. bind
 * throws a NullPointerException naming the first required id it cannot find, so a binding returned
 * by bind has no null fields.
 */
package com.norribex.admodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norribex.admodule.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import views.ViewFinder;

public final class NativeShowFakeOpenViewBinding implements ViewBinding {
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
  public final MediaView mediaView;

  /**
   * Refers to the same object as rootView, because bind casts the root instead of searching for a
   * child with this id.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final AppCompatTextView primary;

  @NonNull
  public final AppCompatTextView txtAdvertisement;

  @NonNull
  public final ConstraintLayout viewContent1;

  public NativeShowFakeOpenViewBinding(@NonNull NativeAdView rootView,
      @NonNull AppCompatTextView adNotificationView, @NonNull ConstraintLayout background,
      @NonNull AppCompatTextView body, @NonNull AppCompatButton cta,
      @NonNull MediaView mediaView, @NonNull NativeAdView nativeAdView,
      @NonNull AppCompatTextView primary, @NonNull AppCompatTextView txtAdvertisement,
      @NonNull ConstraintLayout viewContent1) {
    this.rootView = rootView;
    this.adNotificationView = adNotificationView;
    this.background = background;
    this.body = body;
    this.cta = cta;
    this.mediaView = mediaView;
    this.nativeAdView = nativeAdView;
    this.primary = primary;
    this.txtAdvertisement = txtAdvertisement;
    this.viewContent1 = viewContent1;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    // Returns the root typed as NativeAdView rather than View, so callers can register ad assets
    // on it without casting.
    return rootView;
  }

  @NonNull
  public static NativeShowFakeOpenViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root therefore gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeShowFakeOpenViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because LayoutInflater returns the parent instead
    // of the inflated view when it attaches, and bind needs the inflated view. The parent still
    // supplies layout params. When attachToParent is true, parent must be non-null, since addView
    // is then called on it.
    View root = inflater.inflate(R.layout.native_show_fake_open_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeShowFakeOpenViewBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the id of the view that
    // was not found.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below. Reaching the return
    // means all eight lookups succeeded.
    missingId: {
      id = R.id.ad_notification_view;
      // If a view with this id exists but is not an AppCompatTextView, the cast throws
      // ClassCastException rather than the missing-view error.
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

      id = R.id.media_view;
      MediaView mediaView = (MediaView) ViewFinder.findChildViewById(id, rootView);
      if (mediaView == null) {
        break missingId;
      }

      // No lookup happens here. The cast throws ClassCastException if the inflated root is not a
      // NativeAdView.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      id = R.id.primary;
      AppCompatTextView primary = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (primary == null) {
        break missingId;
      }

      id = R.id.txtAdvertisement;
      AppCompatTextView txtAdvertisement = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (txtAdvertisement == null) {
        break missingId;
      }

      id = R.id.viewContent1;
      ConstraintLayout viewContent1 = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (viewContent1 == null) {
        break missingId;
      }

      return new NativeShowFakeOpenViewBinding((NativeAdView) rootView, adNotificationView,
          background, body, cta, mediaView, nativeAdView, primary, txtAdvertisement, viewContent1);
    }
    // getResourceName gives the full package:type/entry name. For example, if the body lookup
    // returns null, id still equals R.id.body, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
