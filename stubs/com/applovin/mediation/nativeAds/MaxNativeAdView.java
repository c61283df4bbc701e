package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/** Stand-in for the AppLovin MAX SDK (not run here): a native ad view inflated from the binder's layout. */
public class MaxNativeAdView extends FrameLayout {
  final MaxNativeAdViewBinder binder;

  public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
    super(context);
    this.binder = binder;
    if (binder.layoutResourceId != 0) {
      LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
    }
  }
}
