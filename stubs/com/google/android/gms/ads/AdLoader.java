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
    private final AdListener adListener;

    private AdLoader(String adUnitId, NativeAd.OnNativeAdLoadedListener listener, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
        this.adListener = adListener;
    }

    /** Loads a native ad; a failed load is logged and told to the ad listener, if there is one. */
    public void loadAd(AdRequest request) {
        LoadAdError error = LoadAdError.forAdUnitId(adUnitId);
        Handler main = new Handler(Looper.getMainLooper());
        if (error != null) {
            Log.w(h80.TAG, "Native ad failed to load: " + error.a() + " " + error.c());
            if (adListener != null) {
                main.postDelayed(() -> adListener.onAdFailedToLoad(error), MobileAds.LOAD_MILLIS);
            }
            return;
        }
        if (listener != null) {
            main.postDelayed(() -> listener.onNativeAdLoaded(new NativeAd()), MobileAds.LOAD_MILLIS);
        }
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener listener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, listener, adListener);
        }
    }
}
