// Stand-in for the Google Mobile Ads SDK (an ad service; no network, no real ads).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

/** Reports the IllegalStateExceptions the SDK catches: it logs each with its label. */
public final class h80 {
    public static final String TAG = "Ads";

    private static final h80 INSTANCE = new h80();

    private h80() {
    }

    public static h80 c(Context context) {
        return INSTANCE;
    }

    public void a(Throwable error, String label) {
        Log.e(TAG, label, error);
    }
}
