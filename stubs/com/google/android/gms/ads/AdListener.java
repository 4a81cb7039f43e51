// Stand-in for the Google Mobile Ads SDK (an ad service; no network, no real ads).
package com.google.android.gms.ads;

/** Told about a banner's events, or a native ad's failed load, on the main looper. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdOpened() {
    }
}
