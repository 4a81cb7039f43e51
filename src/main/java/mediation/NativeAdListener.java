package mediation;

import com.google.android.gms.ads.mediation.MediationNativeAdapter;

import com.google.android.gms.ads.AdError;
import nativead.NativeAdData;

/**
 * A {@link NativeAdListener} receives native ad state from a {@link MediationNativeAdapter}.
 */
@Deprecated
public interface NativeAdListener {

  /**
   * Called when an {@link MediationNativeAdapter} has loaded a {@link NativeAdData}.
   * 
   * @param mediationNativeAdapter the {@link MediationNativeAdapter} that has loaded a
   *        native ad.
   * @param adData native ad data loaded by the {@link MediationNativeAdapter}.
   */
  public void onAdLoaded(MediationNativeAdapter mediationNativeAdapter,
                         NativeAdData adData);

  /**
   * Called when an {@link MediationNativeAdapter} has loaded a {@link NativeAdData} together
   * with a template id.
   * 
   * @param mediationNativeAdapter the {@link MediationNativeAdapter} that has loaded a
   *        native ad.
   * @param adData native ad data loaded by the {@link MediationNativeAdapter}.
   * @param templateId the template id for the ad.
   */
  public void onAdLoadedWithTemplate(MediationNativeAdapter mediationNativeAdapter,
                                     NativeAdData adData, String templateId);

  /**
   * Called when an {@link MediationNativeAdapter} has loaded a {@link NativeAdMapper}.
   * 
   * @param mediationNativeAdapter the {@link MediationNativeAdapter} that has loaded a
   *        native ad.
   * @param nativeAdMapper native ad data mapped by the {@link MediationNativeAdapter}.
   */
  public void onUnifiedAdLoaded(MediationNativeAdapter mediationNativeAdapter,
                                NativeAdMapper nativeAdMapper);

  /**
   * Called when {@link MediationNativeAdapter} has failed to load an ad.
   * 
   * @param mediationNativeAdapter {@link MediationNativeAdapter} that has failed to load an ad.
   * @param errorCode Error representing the cause of the failure.
   */
  public void onAdFailedToLoad(MediationNativeAdapter mediationNativeAdapter,
          AdError errorCode);

  /**
   * Called when a {@link MediationNativeAdapter} has opened the ad.
   * 
   * @param mediationNativeAdapter {@link MediationNativeAdapter} that has opened the ad.
   */
  public void onAdOpened(MediationNativeAdapter mediationNativeAdapter);

  /**
   * Called when a {@link MediationNativeAdapter} has closed the ad.
   * 
   * @param mediationNativeAdapter {@link MediationNativeAdapter} that has closed the ad.
   */
  public void onAdClosed(MediationNativeAdapter mediationNativeAdapter);

  /**
   * Called when a {@link MediationNativeAdapter} has registered a user click.
   * 
   * @param mediationNativeAdapter {@link MediationNativeAdapter} that has received the user click.
   */
  public void onAdClicked(MediationNativeAdapter mediationNativeAdapter);

  /**
   * Called when an ad causes the user to leave the application.
   * 
   * @param mediationNativeAdapter {@link MediationNativeAdapter} that has received the user click.
   */
  public void onAdLeftApplication(MediationNativeAdapter mediationNativeAdapter);
}
