// Stand-in for the Google Mobile Ads SDK (an ad service; no network, no real ads).
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The error code. */
    public int a() {
        return code;
    }

    /** The error message. */
    public String c() {
        return message;
    }
}
