// Stand-in for the Google Mobile Ads SDK (an ad service; no network, no real ads).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The banner view base: its manager {@link #a} loads, pauses, destroys and resumes it. */
public class d_2 extends FrameLayout {
    public final BannerManager a = new BannerManager();

    public d_2(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        a.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        a.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        a.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new g_2(this, request).run();
    }

    /** Destroys the banner. */
    public void a() {
        new i_2(this).run();
    }

    /** The view's manager: p load, q pause, n destroy, r resume. */
    public final class BannerManager {
        private AdSize adSize;
        private String adUnitId;
        private AdListener listener;
        private boolean destroyed;

        public void p(e_2 configuration) {
            checkNotDestroyed();
            if (adSize == null || adUnitId == null) {
                throw new IllegalStateException("The ad size and ad unit id must be set before loadAd is called.");
            }
            LoadAdError error = LoadAdError.forAdUnitId(adUnitId);
            // No network call is made: the outcome comes after a fixed delay and rests only on the
            // ad unit id's form, and success shows a grey "Test Ad" label, while the real banner
            // fetches and shows a creative from the ad server.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (destroyed) {
                    return;
                }
                if (error == null) {
                    showPlaceholder();
                }
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onAdFailedToLoad(error);
                } else {
                    listener.onAdLoaded();
                    listener.onAdImpression();
                }
            }, MobileAds.LOAD_MILLIS);
        }

        public void q() {
            // Pause only checks state here, while the real view also pauses its refresh and other
            // work.
            checkNotDestroyed();
        }

        public void n() {
            checkNotDestroyed();
            destroyed = true;
            removeAllViews();
        }

        public void r() {
            checkNotDestroyed();
        }

        private void checkNotDestroyed() {
            if (destroyed) {
                throw new IllegalStateException("The ad view is destroyed.");
            }
        }

        private void showPlaceholder() {
            float density = getResources().getDisplayMetrics().density;
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Test Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.BLACK);
            placeholder.setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            addView(placeholder, new LayoutParams(
                    Math.round(adSize.getWidth() * density), Math.round(adSize.getHeight() * density), Gravity.CENTER));
        }
    }
}
