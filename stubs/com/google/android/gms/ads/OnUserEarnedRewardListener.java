package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/** Stand-in for the Google Mobile Ads SDK (not served here). */
public interface OnUserEarnedRewardListener {
  void onUserEarnedReward(RewardItem item);
}
