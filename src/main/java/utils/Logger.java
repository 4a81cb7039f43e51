/*
 * Writes to Android's log at debug or error level under the caller's tag.
 */
package utils;

import android.util.Log;

public class Logger
{
    public static void log(String tag, String message)
    {
        Log.d(tag, message);
    }

    public static void error(String tag, String message)
    {
        Log.e(tag, message);
    }
}
