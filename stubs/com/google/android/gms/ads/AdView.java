// Stand-in for the Google Mobile Ads SDK (an ad service; no network, no real ads).
package com.google.android.gms.ads;

import android.content.Context;

/** A banner ad view. */
public class AdView extends d_2 {
    public AdView(Context context) {
        super(context);
    }
}
