package com.appsflyer;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppsFlyer SDK (an attribution service, not rebuilt here): init keeps the dev
 * key, start marks the SDK started and logs it.
 */
public final class AppsFlyerLib {
  private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
  private String devKey;
  private boolean started;

  private AppsFlyerLib() {}

  public static AppsFlyerLib getInstance() {
    return INSTANCE;
  }

  public AppsFlyerLib init(String devKey, Object conversionListener, Context context) {
    this.devKey = devKey;
    return this;
  }

  public void start(Context context) {
    if (devKey == null) throw new IllegalStateException("AppsFlyer: call init() with a dev key first");
    started = true;
    Log.i("AppsFlyer", "started with dev key " + devKey);
  }

  public boolean isStarted() {
    return started;
  }
}
