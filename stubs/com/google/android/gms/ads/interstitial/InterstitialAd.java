// Stand-in for the Google Mobile Ads SDK (an ad service; no network, no real ads).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import adload.AdLoadTask;
import adload.LoadedAd;

public final class InterstitialAd extends LoadedAd {
    /**
     * The real InterstitialAd is abstract; this one can be built directly from an ad unit id.
     */
    public InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    /** Loads on the main looper through {@link AdLoadTask}. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new AdLoadTask(context, adUnitId, request, callback));
    }

    public void show(Activity activity) {
        present(activity, false, null);
    }
}
