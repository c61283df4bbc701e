package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google's User Messaging Platform (not served here): one consent state per app; a
 * consent form is only shown when consent is required, which it never is here.
 */
public final class UserMessagingPlatform {
  private static final ConsentInformation INFORMATION = new ConsentInformation();

  public interface OnConsentFormDismissedListener {
    void onConsentFormDismissed(FormError error);
  }

  private UserMessagingPlatform() {}

  public static ConsentInformation getConsentInformation(Context context) {
    return INFORMATION;
  }

  public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
    listener.onConsentFormDismissed(null);
  }
}
