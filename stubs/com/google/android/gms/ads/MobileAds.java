// Stand-in for the Google Mobile Ads SDK (an ad service; no network, no real ads).
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adinit.InitListener;
import adinit.InitStatus;

/** Starts the SDK and holds the request configuration every request is built with. */
public final class MobileAds {
    /** How long the ad network takes to answer a load. */
    public static final long LOAD_MILLIS = 1000;

    private static final e_2 requestConfiguration = new e_2.a_2().a();

    private MobileAds() {
    }

    /** Starts the SDK; the listener is told on the main looper. */
    public static void initialize(Context context, InitListener listener) {
        if (listener != null) {
            // This completes on the next main-looper turn, while the real SDK first starts its
            // mediation adapters.
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitialized(new InitStatus()));
        }
    }

    /** Makes sure the SDK is started; reports nothing. */
    public static void a(Activity activity) {
        initialize(activity, null);
    }

    public static e_2 getRequestConfiguration() {
        return requestConfiguration;
    }
}
