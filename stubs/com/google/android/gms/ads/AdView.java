package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): a banner that, once loaded, shows a
 * plain test text naming its ad unit; a tap reports a click.
 */
public class AdView extends FrameLayout {
  private String adUnitId;
  private AdSize adSize = AdSize.BANNER;
  private AdListener adListener;

  public AdView(Context context) {
    super(context);
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
  }

  public AdSize getAdSize() {
    return adSize;
  }

  public void setAdListener(AdListener listener) {
    adListener = listener;
  }

  public void loadAd(AdRequest request) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (adListener == null) return;
      if (adUnitId == null || adUnitId.isEmpty()) {
        adListener.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id"));
        return;
      }
      removeAllViews();
      TextView text = new TextView(getContext());
      text.setText("Test ad for " + adUnitId);
      text.setOnClickListener(v -> adListener.onAdClicked());
      addView(text);
      adListener.onAdLoaded();
    });
  }

  public void destroy() {
    adListener = null;
    removeAllViews();
  }
}
