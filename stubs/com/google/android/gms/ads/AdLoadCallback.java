package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (not served here): the answer to a full-screen ad load. */
public abstract class AdLoadCallback<T> {
  public void onAdLoaded(T ad) {}

  public void onAdFailedToLoad(LoadAdError error) {}
}
