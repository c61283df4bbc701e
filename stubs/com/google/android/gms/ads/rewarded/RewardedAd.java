package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): a plain test rewarded ad (see
 * FullScreenAd); while shown it grants one reward.
 */
public class RewardedAd extends FullScreenAd {
  private RewardedAd(String adUnitId) {
    super(adUnitId);
  }

  public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
    answer(adUnitId, new RewardedAd(adUnitId), callback);
  }

  public void show(Activity activity, OnUserEarnedRewardListener listener) {
    present(activity, () -> listener.onUserEarnedReward(new RewardItem(1, "reward")));
  }
}
