// Stand-in for the Google Mobile Ads SDK (an ad service; no network, no real ads).
package com.google.android.gms.ads;

import android.content.Context;
import android.provider.Settings;

public class AdRequest extends c_2 {
    private AdRequest() {
    }

    /** True when the configuration's test-device list holds this device's id (its ANDROID_ID). */
    public boolean isTestDevice(Context context) {
        // The raw ANDROID_ID is compared here, while the real SDK matches a hashed device id.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return deviceId != null && a.d().contains(deviceId);
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
