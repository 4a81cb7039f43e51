// Stand-in for the Google Mobile Ads SDK (an ad service; no network, no real ads).
package adload;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import adcore.LoadCallback;

/** A loaded full-screen ad: the base of the app-open, interstitial, rewarded and rewarded interstitial ads. */
public abstract class LoadedAd {
    /** How long a user watches a full-screen ad before closing it. */
    public static final long DISPLAY_MILLIS = 2000;
    /** The code of a show without an activity. */
    public static final int ERROR_CODE_NO_ACTIVITY = 1;
    /**
     * Every reward here has this fixed type and amount; in the real SDK the reward is whatever is
     * set for the ad unit.
     */
    public static final String REWARD_TYPE = "coins";
    public static final int REWARD_AMOUNT = 10;

    private static boolean closeNextEarly;

    private final String adUnitId;
    private FullScreenContentCallback callback;

    protected LoadedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Applies the load rule to the ad's unit id and tells the callback the outcome on the main looper once the network has answered. */
    public static <T extends LoadedAd> void deliver(T ad, LoadCallback<? super T> callback) {
        LoadAdError error = LoadAdError.forAdUnitId(((LoadedAd) ad).adUnitId);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (error == null) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(error);
            }
        }, MobileAds.LOAD_MILLIS);
    }

    /** For tests: the user closes the next rewarded ad shown early, so it earns no reward. One-shot. */
    public static void closeNextEarly() {
        closeNextEarly = true;
    }

    public ResponseInfo a() {
        return new ResponseInfo(getClass().getName());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the ad: shown now, dismissed after {@link #DISPLAY_MILLIS}; a rewarded one earns its reward
     * just before it is dismissed, unless {@link #closeNextEarly()} made the user close it at once.
     */
    protected final void present(Activity activity, boolean rewarded, OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback events = callback != null ? callback : new FullScreenContentCallback() {
        };
        Handler main = new Handler(Looper.getMainLooper());
        if (activity == null) {
            AdError error = new AdError(ERROR_CODE_NO_ACTIVITY, "Ad " + adUnitId + " cannot be shown without an activity.");
            main.post(() -> events.onAdFailedToShowFullScreenContent(error));
            return;
        }
        boolean closedEarly = rewarded && closeNextEarly;
        if (closedEarly) {
            closeNextEarly = false;
        }
        main.post(events::onAdShowedFullScreenContent);
        if (closedEarly) {
            main.post(events::onAdDismissedFullScreenContent);
            return;
        }
        // No ad screen opens here, only callbacks posted on timers; the real SDK starts its own
        // full-screen ad activity.
        main.postDelayed(() -> {
            if (rewarded && rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem(REWARD_TYPE, REWARD_AMOUNT));
            }
            events.onAdDismissedFullScreenContent();
        }, DISPLAY_MILLIS);
    }

    /** Where the ad came from: a() is the adapter's class name (here the stand-in's own ad class). */
    public static final class ResponseInfo {
        private final String adapterClassName;

        private ResponseInfo(String adapterClassName) {
            this.adapterClassName = adapterClassName;
        }

        public String a() {
            return adapterClassName;
        }
    }
}
