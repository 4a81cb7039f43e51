/*
 * Launches the game screen through the AppHarness helpers and checks what the player and the ad
 * code see: a full-screen window, the engine view at full height with a TextView after it, one
 * successful load per ad kind, and pause and resume reaching the engine log. The other tests call
 * MainJSBridge methods by name, then read the logged analytics events and the bridge replies.
 */
package com.garvovo.platforms.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garvovo.laya.MainActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import config.AppConfig;
import constants.AdErrorCode;

public class GameScreenTest extends AppHarness
{
    @Test
    public void showsTheEngineFullScreenAndStartsTheAdManagers()
    {
        MainActivity activity = launchGame();
        // FLAG_FULLSCREEN is one bit among the window flags, so the mask gives a non-zero value
        // only when that bit is set.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0).isShown());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, content.getChildAt(0).getLayoutParams().height);
        assertTrue(content.getChildAt(1) instanceof TextView);
        assertEquals(activity, AppConfig.instance.activity);

        List<String> events = events();
        for (String kind : new String[] {"native", "reward", "interstitial"})
        {
            // Exactly one success per kind is required, so a missed load and a repeated load both
            // fail, and the message names the kind.
            assertEquals(kind, 1, count(events, "logEvent: " + kind + "_load_succ"));
        }

        game.pause();
        game.resume();
        List<ShadowLog.LogItem> engine = ShadowLog.getLogsForTag("LayaGame");
        // These are read straight after the calls with no looper idle, so both lines must already
        // be logged, with pause before resume.
        assertEquals("engine paused", engine.get(engine.size() - 2).msg);
        assertEquals("engine resumed", engine.get(engine.size() - 1).msg);
    }

    @Test
    public void theRewardedInterstitialIsMadeAndLoadingAtStart()
    {
        launchGame();
        assertEquals(1, count(events(), "logEvent: rewardedinterstitial_load {unitid=ca-app-pub-"));
        assertEquals(1, count(events(), "logEvent: rewardedinterstitial_load_succ"));
    }

    @Test
    public void makesNoManagerForAnEmptyUnitId() throws Exception
    {
        AppConfig.instance.testMode = false;
        launchGame();
        // The bare prefix matches any event, so with testMode off nothing at all may be logged.
        assertEquals(0, count(events(), "logEvent:"));
        for (String call : new String[] {"showBannerAd", "showInterstitialAd", "showRewardAd", "showNativeAd"})
        {
            call(call, "{}");
            assertEquals(AdErrorCode.INIT_NOT_INIT.getCode(), lastReply(call).getInt("err_code"));
        }
    }

    @Test
    public void upLogEventGoesToFirebaseLeavingOutEmptyParamsAndDroppingAnEmptyName() throws Exception
    {
        launchGame();
        call("upLogEvent", "{\"eventName\":\"level_up\",\"param1\":\"3\",\"param2\":\"\"}");
        call("upLogEvent", "{\"eventName\":\"\",\"param1\":\"4\"}");
        call("upLogEvent", "not json");
        List<String> events = events();
        // Because this is the last event, the empty-name call and the non-JSON call logged nothing
        // after it; param2 is left out because its value is empty.
        assertEquals("logEvent: level_up {param1=3}", events.get(events.size() - 1));
        // An event with an empty name would print two spaces after the colon.
        assertEquals(0, count(events, "logEvent:  "));
    }
}
