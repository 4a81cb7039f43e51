package mediation;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;

import com.google.android.gms.ads.AdError;

/**
 * Listens to banner ad events reported by a {@link MediationBannerAdapter}.
 * 
 * @see {@link MediationBannerAdapter}
 */
@Deprecated
public interface BannerAdListener {
	/**
	 * Called when {@link MediationBannerAdapter} has loaded an ad.
	 * 
	 * @param adapter the {@link MediationBannerAdapter} that has loaded an ad.
	 */
	public void onAdLoaded(MediationBannerAdapter adapter);

	/**
	 * Called when {@link MediationBannerAdapter} failed to load an ad.
	 * 
	 * @param adapter the {@link MediationBannerAdapter} that failed to load an ad.
	 * @param errorCode error representing the cause for ad load failure.
	 */
	public void onAdFailedToLoad(MediationBannerAdapter adapter, AdError errorCode);

	/**
	 * Called when {@link MediationBannerAdapter} has opened the ad.
	 * 
	 * @param adapter the {@link MediationBannerAdapter} that opened the ad.
	 */
	public void onAdOpened(MediationBannerAdapter adapter);

	/**
	 * Called when {@link MediationBannerAdapter} has closed the ad.
	 * 
	 * @param adapter the {@link MediationBannerAdapter} that closed the ad.
	 */
	public void onAdClosed(MediationBannerAdapter adapter);

	/**
	 * Called when {@link MediationBannerAdapter} has triggered a click.
	 * 
	 * @param adapter the {@link MediationBannerAdapter} that has received a click.
	 */
	public void onAdClicked(MediationBannerAdapter adapter);

	/**
	 * Called when an {@link MediationBannerAdapter} receives an app event.
	 */
	public void onAppEvent(MediationBannerAdapter adapter, String name, String info);
}
