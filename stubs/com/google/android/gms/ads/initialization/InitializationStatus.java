package com.google.android.gms.ads.initialization;

import java.util.Map;

/** Stand-in for the Google Mobile Ads SDK (not served here): the state of each adapter, by name. */
public final class InitializationStatus {
  private final Map<String, String> adapterStates;

  public InitializationStatus(Map<String, String> adapterStates) {
    this.adapterStates = adapterStates;
  }

  public Map<String, String> getAdapterStatusMap() {
    return adapterStates;
  }
}
