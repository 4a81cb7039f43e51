// Stand-in for the Google Mobile Ads SDK (an ad service; no network, no real ads).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.h80;

/** Loads native ads for one ad unit. */
public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener listener;

    private AdLoader(String adUnitId, NativeAd.OnNativeAdLoadedListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    /** Loads a native ad; a failed load has no listener to tell, so it is only logged. */
    public void loadAd(AdRequest request) {
        LoadAdError error = LoadAdError.forAdUnitId(adUnitId);
        if (error != null) {
            Log.w(h80.TAG, "Native ad failed to load: " + error.a() + " " + error.c());
            return;
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onNativeAdLoaded(new NativeAd()), MobileAds.LOAD_MILLIS);
        }
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, listener);
        }
    }
}
