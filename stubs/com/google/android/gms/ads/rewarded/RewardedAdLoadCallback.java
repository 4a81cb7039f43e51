// Stand-in for the Google Mobile Ads SDK (an ad service; no network, no real ads).
package com.google.android.gms.ads.rewarded;

import adcore.LoadCallback;

public abstract class RewardedAdLoadCallback extends LoadCallback<RewardedAd> {
}
