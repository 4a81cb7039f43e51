// Stand-in for Firebase Analytics (not served by any registry here): writes each event to the log, sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.StringJoiner;
import java.util.TreeSet;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /** Logs "logEvent: name {k=v, ...}" under the tag "FirebaseAnalytics"; keys in sorted order. */
    public void logEvent(String name, Bundle params) {
        // No name or parameter rules are checked here, while real Firebase drops an event whose
        // name breaks them.
        StringJoiner text = new StringJoiner(", ", "{", "}");
        if (params != null) {
            for (String key : new TreeSet<>(params.keySet())) text.add(key + "=" + params.get(key));
        }
        Log.d("FirebaseAnalytics", "logEvent: " + name + " " + text);
    }
}
