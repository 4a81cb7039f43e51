package utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import config.AppConfig;

/**
 * Hands the ad events to Firebase Analytics.
 */
public class Analytics
{
    private static final String TAG = "Analytics";

    /**
     * params may be null. Before the game screen has handed its context to AppConfig (the splash),
     * there is no Firebase to reach: the event is only logged.
     */
    public static void track(String eventName, Map params)
    {
        Context context = AppConfig.instance.context;
        if (context == null)
        {
            Logger.log(TAG, "no context yet, not sent: " + eventName + " " + params);
            return;
        }
        Bundle bundle = new Bundle();
        if (params != null)
        {
            for (Object key : params.keySet())
            {
                bundle.putString(String.valueOf(key), String.valueOf(params.get(key)));
            }
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }
}
