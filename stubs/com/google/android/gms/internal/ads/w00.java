// Stand-in for the Google Mobile Ads SDK (an ad service; no network, no real ads).
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import adload.AdLoadCallback;
import adload.LoadedAd;

/** Loads an interstitial ad for one ad unit. */
public final class w00 {
    private final String adUnitId;

    public w00(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void f(e_2 configuration, AdLoadCallback callback) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit id must be set before loading.");
        }
        LoadedAd.deliver(new InterstitialAd(adUnitId), callback);
    }
}
