package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (not served here): the events of a native or banner ad. */
public abstract class AdListener {
  public void onAdLoaded() {}

  public void onAdFailedToLoad(LoadAdError error) {}

  public void onAdClicked() {}

  public void onAdImpression() {}

  public void onAdClosed() {}
}
