package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (not served here). */
public interface OnPaidEventListener {
  void onPaidEvent(AdValue value);
}
