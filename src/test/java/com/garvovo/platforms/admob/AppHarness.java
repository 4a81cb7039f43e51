/*
 * Launches the game activity under Robolectric and imitates the game script by calling
 * MainJSBridge through reflection. It reads the script's replies and the Firebase events back from
 * Robolectric's log, and advances the main looper's clock so timed ad work completes.
 */
package com.garvovo.platforms.admob;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.garvovo.laya.MainActivity;
import com.google.android.gms.ads.MobileAds;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import config.AdConfig;
import config.AppConfig;

/** Starts the game screen as Android does and plays the game script's part through MainJSBridge. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness
{
    /**
     * Controller of the latest launch; AppCallsTest also assigns it directly when it needs a
     * launch intent.
     */
    protected ActivityController<MainActivity> game;

    @Before
    public void resetProcessState()
    {
        // These singletons are static, so their values would otherwise carry from one test into
        // the next.
        AppConfig.instance.testMode = true;
        AppConfig.instance.context = null;
        AdConfig.getInstance().adShowing = false;
        AdConfig.getInstance().remainingMillis = -1;
    }

    /** Starts the game screen and lets its ads load. */
    protected MainActivity launchGame()
    {
        // setup drives the activity through create, start, resume and visible, as a real launch
        // does.
        game = Robolectric.buildActivity(MainActivity.class).setup();
        idle(MobileAds.LOAD_MILLIS);
        return game.get();
    }

    protected static void idle(long millis)
    {
        // Moves the main looper's clock forward by millis and runs every task that falls due on
        // the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void call(String method, String payload) throws Exception
    {
        // The name must match a public static MainJSBridge method that takes one String; invoke
        // gets null because there is no instance.
        MainJSBridge.class.getMethod(method, String.class).invoke(null, payload);
        // idle(0) runs the tasks already due, so the work the call queued for the UI thread is
        // done before the caller checks.
        idle(0);
    }

    /** The replies that reached the game script's function CALL + "Result", oldest first. */
    protected static List<JSONObject> replies(String call) throws Exception
    {
        // Example: the log line "runJS: MainJSBridge.getUuidResult({…})" matches the prefix for
        // getUuid.
        String prefix = "runJS: MainJSBridge." + call + "Result(";
        List<JSONObject> replies = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LayaGame"))
        {
            if (item.msg.startsWith(prefix))
            {
                // Cuts off the prefix and the closing ")" that sendCallback adds, leaving only the
                // JSON argument.
                replies.add(new JSONObject(item.msg.substring(prefix.length(), item.msg.length() - 1)));
            }
        }
        return replies;
    }

    protected static JSONObject lastReply(String call) throws Exception
    {
        List<JSONObject> replies = replies(call);
        // Null when the call has had no reply yet; the interstitial test relies on this.
        return replies.isEmpty() ? null : replies.get(replies.size() - 1);
    }

    /** The events Firebase Analytics got, as "logEvent: NAME {PARAMS}". */
    protected static List<String> events()
    {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics"))
        {
            events.add(item.msg);
        }
        return events;
    }

    protected static long count(List<String> lines, String start)
    {
        // Matches by prefix, so a name that is the start of a longer one counts too unless the
        // caller adds a trailing space.
        return lines.stream().filter(line -> line.startsWith(start)).count();
    }

    protected static <T extends View> T find(View view, Class<T> type)
    {
        // isShown also needs every ancestor visible and the view attached, so a view that was
        // removed or hidden is not found.
        if (type.isInstance(view) && view.isShown())
        {
            return type.cast(view);
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                // Depth-first, returning the first match in child order.
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View root(Activity activity)
    {
        // Searches from the decor view, so views added over the content and those placed elsewhere
        // in the window are all found.
        return activity.getWindow().getDecorView();
    }
}
