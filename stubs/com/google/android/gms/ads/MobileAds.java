package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): initialising answers on the main
 * thread that the SDK is ready; the ad inspector has no screen here and answers so.
 */
public final class MobileAds {
  private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

  private MobileAds() {}

  public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdError error);
  }

  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(
        new InitializationStatus(Collections.singletonMap(MobileAds.class.getName(), "READY"))));
  }

  public static void setRequestConfiguration(RequestConfiguration configuration) {
    requestConfiguration = configuration;
  }

  public static RequestConfiguration getRequestConfiguration() {
    return requestConfiguration;
  }

  public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
    listener.onAdInspectorClosed(new AdError(0, "The ad inspector has no screen on this host"));
  }
}
