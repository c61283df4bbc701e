/*
 * Binds the views of the native_view_preview_theme layout, whose root is a NativeAdView, into one
 * object of typed fields. Both inflate overloads inflate without attaching, add the root to the
 * parent themselves when asked, and hand the root to bind. bind looks up the required children in
 * a fixed order and stops at the first null result, so the exception names that view's resource.
 * Only when every lookup succeeds is the object built, with root and nativeAdView both set to the
 * inflated root.
 */
package com.norribex.admodule.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norribex.admodule.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import views.ViewFinder;

public final class NativeViewPreviewThemeBinding implements ViewBinding {

  /**
   * The layout's root view, returned by getRoot; bind passes the same object for this field and
   * for nativeAdView.
   */
  public final NativeAdView root;

  @NonNull
  public final AppCompatTextView adNotificationView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final AppCompatTextView body;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatButton cta;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final ConstraintLayout middle;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final AppCompatTextView primary;

  /**
   * Only assigns fields; bind is the path that checks each child for null before calling this
   * constructor.
   */
  public NativeViewPreviewThemeBinding(NativeAdView rootView, AppCompatTextView adNotificationView,
      ConstraintLayout background, AppCompatTextView body, ConstraintLayout content,
      AppCompatButton cta, AppCompatImageView icon, MediaView mediaView,
      ConstraintLayout middle, NativeAdView nativeAdView, AppCompatTextView primary) {
    this.root = rootView;
    this.adNotificationView = adNotificationView;
    this.background = background;
    this.body = body;
    this.content = content;
    this.cta = cta;
    this.icon = icon;
    this.mediaView = mediaView;
    this.middle = middle;
    this.nativeAdView = nativeAdView;
    this.primary = primary;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return root;
  }

  @NonNull
  public static NativeViewPreviewThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeViewPreviewThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is passed as false and done by hand below, so inflate returns the layout's own
    // root rather than the parent, which bind then casts to NativeAdView.
    View root = inflater.inflate(R.layout.native_view_preview_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeViewPreviewThemeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // Labeled block: each failed lookup breaks out to the error path below with id still holding
    // the missing view's id; the block ends in a return, so the error path runs only after a
    // break.
    missingId: {
      id = R.id.ad_notification_view;
      AppCompatTextView adNotificationView = (AppCompatTextView) ViewFinder.findChild(id, rootView);
      if (adNotificationView == null) {
        break missingId;
      }

      id = R.id.background;
      ConstraintLayout background = (ConstraintLayout) ViewFinder.findChild(id, rootView);
      if (background == null) {
        break missingId;
      }

      id = R.id.body;
      AppCompatTextView body = (AppCompatTextView) ViewFinder.findChild(id, rootView);
      if (body == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = (ConstraintLayout) ViewFinder.findChild(id, rootView);
      if (content == null) {
        break missingId;
      }

      id = R.id.cta;
      AppCompatButton cta = (AppCompatButton) ViewFinder.findChild(id, rootView);
      if (cta == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewFinder.findChild(id, rootView);
      if (icon == null) {
        break missingId;
      }

      id = R.id.media_view;
      MediaView mediaView = (MediaView) ViewFinder.findChild(id, rootView);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.middle;
      ConstraintLayout middle = (ConstraintLayout) ViewFinder.findChild(id, rootView);
      if (middle == null) {
        break missingId;
      }

      // The root itself is the ad view, so no lookup is done; a root of another type fails this
      // cast with ClassCastException rather than the missing-view error.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      id = R.id.primary;
      AppCompatTextView primary = (AppCompatTextView) ViewFinder.findChild(id, rootView);
      if (primary == null) {
        break missingId;
      }

      return new NativeViewPreviewThemeBinding((NativeAdView) rootView, adNotificationView,
          background, body, content, cta, icon, mediaView, middle, nativeAdView, primary);
    }
    // For example, if the icon lookup returns null, id is R.id.icon and the message ends with that
    // id's full resource name as resolved by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
