package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK (not run here): a loaded ad. */
public interface MaxAd {
  String getAdUnitId();

  String getNetworkName();
}
