// Stand-in for the Google Mobile Ads SDK (an ad service; no network, no real ads).
package com.google.android.gms.ads.mediation;

/**
 * Empty here, unlike the real interface, which declares request and show methods.
 */
public interface MediationInterstitialAdapter {
}
