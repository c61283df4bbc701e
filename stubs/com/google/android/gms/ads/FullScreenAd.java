package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): what the plain test interstitial,
 * rewarded and app-open ads share. A load answers on the main thread with an ad for the requested
 * unit; showing one reports it shown, then closed.
 */
public abstract class FullScreenAd {
  private final String adUnitId;
  private FullScreenContentCallback callback;
  private boolean shown;

  protected FullScreenAd(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  protected static <T extends FullScreenAd> void answer(String adUnitId, T ad, AdLoadCallback<T> callback) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (adUnitId == null || adUnitId.isEmpty()) {
        callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id"));
      } else {
        callback.onAdLoaded(ad);
      }
    });
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    this.callback = callback;
  }

  protected void present(Activity activity, Runnable whileShown) {
    Handler main = new Handler(Looper.getMainLooper());
    main.post(() -> {
      if (callback == null) return;
      if (shown || activity == null || activity.isFinishing()) {
        callback.onAdFailedToShowFullScreenContent(new AdError(3, shown ? "The ad has already been shown" : "No activity to show the ad in"));
        return;
      }
      shown = true;
      callback.onAdShowedFullScreenContent();
      if (whileShown != null) whileShown.run();
      main.post(() -> callback.onAdDismissedFullScreenContent());
    });
  }
}
