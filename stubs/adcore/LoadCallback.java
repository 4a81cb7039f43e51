// Stand-in for the Google Mobile Ads SDK (an ad service; no network, no real ads).
package adcore;

import com.google.android.gms.ads.LoadAdError;

/** The generic load callback: told on the main looper whether an ad of type T loaded. */
public abstract class LoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
