package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics (not served here): there is no analytics service to send to, so
 * each event is written to the log under the tag "FA", with its parameters.
 */
public final class FirebaseAnalytics {
  private static FirebaseAnalytics instance;

  private FirebaseAnalytics() {}

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) instance = new FirebaseAnalytics();
    return instance;
  }

  public void logEvent(String name, Bundle params) {
    StringBuilder text = new StringBuilder("Logging event: ").append(name);
    if (params != null) {
      for (String key : params.keySet()) text.append(", ").append(key).append('=').append(params.get(key));
    }
    Log.i("FA", text.toString());
  }

  public static final class Event {
    public static final String SCREEN_VIEW = "screen_view";

    private Event() {}
  }

  public static final class Param {
    public static final String SCREEN_NAME = "screen_name";
    public static final String SCREEN_CLASS = "screen_class";

    private Param() {}
  }
}
