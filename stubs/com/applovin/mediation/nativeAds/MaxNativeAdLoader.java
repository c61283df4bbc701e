package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

/**
 * Stand-in for the AppLovin MAX SDK (not run here): loads a plain test native ad for its ad unit,
 * on the main thread; rendering writes the test texts into the bound views, and a tap on the call
 * to action reports a click.
 */
public class MaxNativeAdLoader {
  private final String adUnitId;
  private MaxNativeAdListener listener;

  public MaxNativeAdLoader(String adUnitId, Context context) {
    this.adUnitId = adUnitId;
  }

  public void setNativeAdListener(MaxNativeAdListener listener) {
    this.listener = listener;
  }

  public void loadAd() {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener == null) return;
      if (adUnitId == null || adUnitId.isEmpty()) {
        listener.onNativeAdLoadFailed(String.valueOf(adUnitId), new MaxError() {
          @Override public int getCode() { return -1; }
          @Override public String getMessage() { return "Invalid ad unit id"; }
        });
        return;
      }
      listener.onNativeAdLoaded(null, new MaxAd() {
        @Override public String getAdUnitId() { return adUnitId; }
        @Override public String getNetworkName() { return "AppLovin"; }
      });
    });
  }

  public boolean render(MaxNativeAdView view, MaxAd ad) {
    if (view == null || ad == null) return false;
    setText(view, view.binder.titleTextViewId, "Test ad");
    setText(view, view.binder.bodyTextViewId, "Test ad for " + ad.getAdUnitId());
    setText(view, view.binder.callToActionButtonId, "OPEN");
    View cta = view.findViewById(view.binder.callToActionButtonId);
    if (cta != null) {
      cta.setOnClickListener(v -> {
        if (listener != null) listener.onNativeAdClicked(ad);
      });
    }
    return true;
  }

  public void destroy() {
    listener = null;
  }

  private static void setText(View root, int id, String text) {
    View view = id == 0 ? null : root.findViewById(id);
    if (view instanceof TextView) ((TextView) view).setText(text);
  }
}
