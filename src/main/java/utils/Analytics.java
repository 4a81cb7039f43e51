/*
 * Copies a map into a Bundle and logs it to Firebase Analytics under the event name.
 */
package utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import config.AppConfig;

/**
 * Hands the ad events to Firebase Analytics.
 */
public class Analytics
{
    /** params may be null. */
    public static void track(String eventName, Map params)
    {
        Bundle bundle = new Bundle();
        if (params != null)
        {
            for (Object key : params.keySet())
            {
                // Keys and values go through String.valueOf, so 3 becomes "3" and a null value
                // becomes "null".
                bundle.putString(String.valueOf(key), String.valueOf(params.get(key)));
            }
        }
        // Needs AppConfig.onAppCreate first, because the context is set there.
        FirebaseAnalytics.getInstance(AppConfig.instance.context).logEvent(eventName, bundle);
    }
}
