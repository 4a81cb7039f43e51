// Stand-in for the Google Mobile Ads SDK (an ad service; no network, no real ads).
package com.google.android.gms.ads;

import android.content.Context;

/** A banner's size in dp. */
public final class AdSize {
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored adaptive banner size: the width given, 50 dp high below 468 dp wide, else 90. */
    public static AdSize a(Context context, int widthDp) {
        // The context is ignored here, while the real SDK derives the adaptive height from the
        // screen's size.
        return new AdSize(widthDp, widthDp < 468 ? 50 : 90);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
