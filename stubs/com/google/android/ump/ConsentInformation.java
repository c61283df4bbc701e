package com.google.android.ump;

import android.app.Activity;

/**
 * Stand-in for Google's User Messaging Platform (not served here): there is no consent server, so
 * an update answers that no consent is required here, and ads may then be requested.
 */
public final class ConsentInformation {
  public static final int CONSENT_STATUS_UNKNOWN = 0;
  public static final int CONSENT_STATUS_NOT_REQUIRED = 1;

  public interface OnConsentInfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
  }

  public interface OnConsentInfoUpdateFailureListener {
    void onConsentInfoUpdateFailure(FormError error);
  }

  private int consentStatus = CONSENT_STATUS_UNKNOWN;

  ConsentInformation() {}

  public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
      OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
    consentStatus = CONSENT_STATUS_NOT_REQUIRED;
    onSuccess.onConsentInfoUpdateSuccess();
  }

  public int getConsentStatus() {
    return consentStatus;
  }

  public boolean canRequestAds() {
    return consentStatus == CONSENT_STATUS_NOT_REQUIRED;
  }
}
