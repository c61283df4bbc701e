package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK (not run here): why an ad did not load. */
public interface MaxError {
  int getCode();

  String getMessage();
}
