package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (not served here): which adapter served an ad. */
public final class ResponseInfo {
  private final String adapterClassName;

  public ResponseInfo(String adapterClassName) {
    this.adapterClassName = adapterClassName;
  }

  public String getMediationAdapterClassName() {
    return adapterClassName;
  }
}
