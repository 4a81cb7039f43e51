// Stand-in for the Google Mobile Ads SDK (an ad service; no network, no real ads).
package com.google.android.gms.ads;

/** An ad request: it carries the request configuration it was built with. */
public class c_2 {
    public final e_2 a;

    protected c_2() {
        this.a = MobileAds.getRequestConfiguration();
    }

    public e_2 b() {
        return a;
    }
}
