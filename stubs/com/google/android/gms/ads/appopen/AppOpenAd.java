// Stand-in for the Google Mobile Ads SDK (an ad service; no network, no real ads).
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import adcore.LoadCallback;
import adload.LoadedAd;

public final class AppOpenAd extends LoadedAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private AppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
            AppOpenAdLoadCallback callback) {
        // The request and orientation are ignored here, while the real SDK sends the request to
        // its ad server.
        deliver(new AppOpenAd(adUnitId), callback);
    }

    public void show(Activity activity) {
        present(activity, false, null);
    }

    public abstract static class AppOpenAdLoadCallback extends LoadCallback<AppOpenAd> {
    }
}
