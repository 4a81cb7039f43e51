// Stand-in for the Google Mobile Ads SDK (an ad service; no network, no real ads).
package com.google.android.gms.ads;

import java.util.regex.Pattern;

/** A failed load. Holds the one load rule every ad kind applies. */
public class LoadAdError extends AdError {
    /** The code of a load whose ad unit id is malformed, empty or missing. */
    public static final int ERROR_CODE_INVALID_AD_UNIT_ID = 1;

    private static final Pattern AD_UNIT_ID = Pattern.compile("ca-app-pub-\\d+/\\d+");

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** The load rule: null when the ad unit id is well-formed (it loads), else the error it fails with. */
    public static LoadAdError forAdUnitId(String adUnitId) {
        // A real load with a well-formed id can still fail, as with no fill; here it never does.
        if (adUnitId != null && AD_UNIT_ID.matcher(adUnitId).matches()) {
            return null;
        }
        return new LoadAdError(ERROR_CODE_INVALID_AD_UNIT_ID, "Invalid ad unit id: '" + adUnitId + "'");
    }
}
