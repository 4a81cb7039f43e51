package mediation;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

import com.google.android.gms.ads.AdError;

/**
 * A {@link InterstitialAdListener} receives interstitial ad state from a
 * {@link MediationInterstitialAdapter}.
 */
@Deprecated
public interface InterstitialAdListener {

  /**
   * Called when an {@link MediationInterstitialAdapter} has loaded an ad.
   * 
   * @param mediationAdapter {@link MediationInterstitialAdapter} that has loaded an ad.
   */
  public void onAdLoaded(MediationInterstitialAdapter mediationAdapter);

  /**
   * Called when {@link MediationInterstitialAdapter} has failed to load an ad.
   * 
   * @param mediationAdapter {@link MediationInterstitialAdapter} that has failed to load an ad.
   * @param errorCode Error code referencing the cause of the failure.
   */
  @Deprecated
  public void onAdFailedToLoad(MediationInterstitialAdapter mediationAdapter,
          int errorCode);

  /**
   * Called when {@link MediationInterstitialAdapter} has opened the ad.
   * 
   * @param mediationAdapter {@link MediationInterstitialAdapter} that has opened the ad.
   */
  public void onAdOpened(MediationInterstitialAdapter mediationAdapter);

  /**
   * Called when {@link MediationInterstitialAdapter} has closed the ad.
   * 
   * @param mediationAdapter {@link MediationInterstitialAdapter} that has closed the ad.
   */
  public void onAdClosed(MediationInterstitialAdapter mediationAdapter);
  /**
   * Reports a failure to show an ad that was already loaded. Unlike the deprecated
   * onAdFailedToLoad, it passes an AdError rather than an int code.
   */
  public void onAdFailedToShow(MediationInterstitialAdapter mediationAdapter,AdError adError) ;

}
