package com.applovin.sdk;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the AppLovin SDK (not run here): initialising just marks it ready. */
public final class AppLovinSdk {
  private static AppLovinSdk instance;
  private final List<String> testDeviceIds = new ArrayList<>();
  private boolean initialized;

  private AppLovinSdk() {}

  public static synchronized AppLovinSdk getInstance(Context context) {
    if (instance == null) instance = new AppLovinSdk();
    return instance;
  }

  public void setTestDeviceAdvertisingIds(List<String> ids) {
    testDeviceIds.clear();
    testDeviceIds.addAll(ids);
  }

  public void initializeSdk() {
    // Marks ready at once; the real SDK initialises asynchronously and reports completion to a
    // listener.
    initialized = true;
  }

  public boolean isInitialized() {
    return initialized;
  }
}
