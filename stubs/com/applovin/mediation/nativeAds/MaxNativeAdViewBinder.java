/*
 * Binds only title, body, icon and call-to-action ids in this stub, unlike AppLovin MAX, which
 * also binds media, options and advertiser views.
 */
package com.applovin.mediation.nativeAds;

/** Stand-in for the AppLovin MAX SDK (not run here): which views of a layout show which asset. */
public final class MaxNativeAdViewBinder {
  final int layoutResourceId;
  final int titleTextViewId;
  final int bodyTextViewId;
  final int iconImageViewId;
  final int callToActionButtonId;

  private MaxNativeAdViewBinder(Builder builder) {
    layoutResourceId = builder.layoutResourceId;
    titleTextViewId = builder.titleTextViewId;
    bodyTextViewId = builder.bodyTextViewId;
    iconImageViewId = builder.iconImageViewId;
    callToActionButtonId = builder.callToActionButtonId;
  }

  public static final class Builder {
    private final int layoutResourceId;
    private int titleTextViewId;
    private int bodyTextViewId;
    private int iconImageViewId;
    private int callToActionButtonId;

    public Builder(int layoutResourceId) {
      this.layoutResourceId = layoutResourceId;
    }

    public Builder setTitleTextViewId(int id) {
      titleTextViewId = id;
      return this;
    }

    public Builder setBodyTextViewId(int id) {
      bodyTextViewId = id;
      return this;
    }

    public Builder setIconImageViewId(int id) {
      iconImageViewId = id;
      return this;
    }

    public Builder setCallToActionButtonId(int id) {
      callToActionButtonId = id;
      return this;
    }

    public MaxNativeAdViewBinder build() {
      return new MaxNativeAdViewBinder(this);
    }
  }
}
