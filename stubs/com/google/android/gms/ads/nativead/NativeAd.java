package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): a plain test native ad whose texts
 * name the ad unit it was requested for. A tap on its views reports a click to the loader's
 * listener; its impression reports a zero-value paid event.
 */
public class NativeAd {
  public interface OnNativeAdLoadedListener {
    void onNativeAdLoaded(NativeAd ad);
  }

  public abstract static class Image {
    public abstract Drawable getDrawable();
  }

  private final String adUnitId;
  private AdListener listener;
  private OnPaidEventListener paidListener;

  public NativeAd(String adUnitId, AdListener listener) {
    this.adUnitId = adUnitId;
    this.listener = listener;
  }

  public String getHeadline() {
    return "Test ad";
  }

  public String getBody() {
    return "Test ad for " + adUnitId;
  }

  public String getCallToAction() {
    return "OPEN";
  }

  public Double getStarRating() {
    return null;
  }

  public Image getIcon() {
    return null;
  }

  public ResponseInfo getResponseInfo() {
    return new ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter");
  }

  public void setOnPaidEventListener(OnPaidEventListener listener) {
    paidListener = listener;
  }

  public void destroy() {
    listener = null;
    paidListener = null;
  }

  void recordImpression() {
    if (listener != null) listener.onAdImpression();
    if (paidListener != null) paidListener.onPaidEvent(new AdValue(0, "USD"));
  }

  void performClick() {
    if (listener != null) listener.onAdClicked();
  }
}
