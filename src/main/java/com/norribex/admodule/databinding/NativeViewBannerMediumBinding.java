/*
 * Maps the native_view_banner_medium layout, rooted at a NativeAdView, onto final fields that
 * callers use to populate a native ad. The call path is inflate, then bind, then the constructor.
 * inflate produces the view tree; bind verifies nine required children one after another and casts
 * them to their widget classes. The constructor simply stores those children together with the
 * root. If any checked child is absent, bind throws a NullPointerException carrying that child's
 * resource name, and no binding is created.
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

public final class NativeViewBannerMediumBinding implements ViewBinding {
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
   * Holds the same NativeAdView as rootView, since bind obtains it by casting the root rather than
   * by an id lookup.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final AppCompatTextView primary;

  public NativeViewBannerMediumBinding(@NonNull NativeAdView rootView,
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
    // Exposes the root with its NativeAdView type, so ad registration calls need no cast.
    return rootView;
  }

  @NonNull
  public static NativeViewBannerMediumBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach. The root is left detached, without layout params
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeViewBannerMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the inflated view itself; with true it would return
    // the parent instead. The parent, if given, still shapes layout params. Attachment follows via
    // addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.native_view_banner_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeViewBannerMediumBinding bind(@NonNull View rootView) {
    // Updated just before every lookup, so it identifies the failing view when control leaves the
    // labeled block.
    int id;
    // Breaking out skips the constructor call and lands on the error path. The return is reached
    // only after all nine lookups have produced non-null views.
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
      // A view under this id that is not an AppCompatImageView triggers ClassCastException, not
      // the missing-view error below.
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

      // Uses the root in place of a lookup. A layout whose root is not a NativeAdView fails here
      // with ClassCastException.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      id = R.id.primary;
      AppCompatTextView primary = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (primary == null) {
        break missingId;
      }

      return new NativeViewBannerMediumBinding((NativeAdView) rootView, adNotificationView,
          background, body, cta, imgViewClose, imvDismiss, mediaView, middle, nativeAdView,
          primary);
    }
    // Example: if R.id.primary is missing, the last assignment left id equal to R.id.primary, so
    // its full package:type/entry name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
