// Stand-in for the Google Mobile Ads SDK (an ad service; no network, no real ads).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

import adload.AdLoadCallback;
import adload.LoadedAd;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback {
    @Override
    public final void onAdLoaded(LoadedAd ad) {
        onAdLoaded((InterstitialAd) ad);
    }

    public void onAdLoaded(InterstitialAd ad) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
