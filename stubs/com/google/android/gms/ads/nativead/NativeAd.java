// Stand-in for the Google Mobile Ads SDK (an ad service; no network, no real ads).
package com.google.android.gms.ads.nativead;

/** A loaded native ad; its only content is a placeholder headline. */
public class NativeAd {
    private static final String HEADLINE = "Test Ad";

    public String getHeadline() {
        // A fixed text, unlike a real ad's advertiser headline.
        return HEADLINE;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
