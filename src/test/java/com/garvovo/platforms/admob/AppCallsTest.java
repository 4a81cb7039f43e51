/*
 * Checks the bridge's app calls from one end to the other. Each test starts the game screen, calls
 * MainJSBridge, then reads the outcome from the runJS log, the shared preferences or the
 * activities Robolectric records as started.
 */
package com.garvovo.platforms.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;

import com.garvovo.laya.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import adresult.ResultCallback.Result;
import constants.AdErrorCode;
import constants.AdStatus;
import data.AdParams;

public class AppCallsTest extends AppHarness
{
    @Test
    public void answersTheAppCalls() throws Exception
    {
        // The extra level="7" is what getLaunchData must hand back as {"level":"7"}.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("level", "7");
        game = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = game.get();

        // An empty payload parses to an empty object; getAppInfo does not read it anyway.
        call("getAppInfo", "");
        JSONObject info = lastReply("getAppInfo").getJSONObject("data");
        assertEquals("com.sogame.hhwzx.admob", info.getString("packageName"));
        assertEquals("1.0", info.getString("versionName"));
        // versionCode arrives as a JSON number, so getInt reads 1.
        assertEquals(1, info.getInt("versionCode"));

        call("getLaunchData", "{}");
        assertEquals("7", lastReply("getLaunchData").getJSONObject("data").getString("level"));

        call("getUuid", "{}");
        call("getUuid", "{}");
        String uuid = replies("getUuid").get(0).getJSONObject("data").getString("uuid");
        // 36 is the length of a UUID's text form: 32 hex digits plus 4 hyphens.
        assertEquals(36, uuid.length());
        // The second call reads the stored id, so the first and last replies match.
        assertEquals(uuid, lastReply("getUuid").getJSONObject("data").getString("uuid"));

        call("setItem", "{\"key\":\"coins\",\"value\":\"12\"}");
        // setItem writes into the "bridge" preferences file that BridgeHandler opens.
        assertEquals("12", activity.getSharedPreferences("bridge", Context.MODE_PRIVATE).getString("coins", null));

        call("naviToApp", "{\"packageName\":\"com.example.other\"}");
        assertEquals("market://details?id=com.example.other", shadowOf(activity).getNextStartedActivity().getDataString());
        ResolveInfo installed = new ResolveInfo();
        installed.activityInfo = new ActivityInfo();
        installed.activityInfo.packageName = "com.example.installed";
        installed.activityInfo.name = "com.example.installed.Main";
        // Registering a launcher activity makes getLaunchIntentForPackage return an intent aimed
        // at it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
            new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.installed"), installed);
        call("naviToApp", "{\"packageName\":\"com.example.installed\"}");
        assertEquals("com.example.installed.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("succ", lastReply("naviToApp").getString("type"));
        call("naviToApp", "{}");
        assertEquals("fail", lastReply("naviToApp").getString("type"));
        // getNextStartedActivity removes each intent it returns, so null here means the
        // empty-payload call started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        call("hideLoading", "{}");
        MainJSBridge.getUserInfo();
        // The loading cover is one child of the content view, so removing it leaves one child
        // fewer.
        assertEquals(views - 1, content.getChildCount());
    }

    @Test
    public void aUuidIsKeptAcrossLaunches() throws Exception
    {
        launchGame();
        call("getUuid", "{}");
        String first = lastReply("getUuid").getJSONObject("data").getString("uuid");
        // A second launch builds a new activity, but the preferences persist within the test, so
        // the stored id is read back.
        launchGame();
        call("getUuid", "{}");
        assertEquals(first, lastReply("getUuid").getJSONObject("data").getString("uuid"));
    }

    @Test
    public void aResultIsTheJsonThatTheGameScriptReads() throws Exception
    {
        Result result = new Result(AdStatus.FAIL, AdErrorCode.LOAD_LOADING);
        JSONObject json = new JSONObject(result.toString());
        assertEquals("fail", json.getString("type"));
        assertEquals("fail", json.getString("code"));
        assertEquals("error code:LOAD_LOADING", json.getString("desc"));
        assertEquals("error code:LOAD_LOADING", json.getString("msg"));
        assertEquals(3, json.getInt("err_code"));
        // No data has been set yet, so the field is JSON null rather than absent.
        assertTrue(json.isNull("data"));

        AdParams data = new AdParams("{\"unitid\":\"u\"}");
        result.setData(data);
        // Status and error are replaced while the data set just before is kept.
        result.setStatusAndError(AdStatus.SUCC, AdErrorCode.NO_ERROR);
        json = new JSONObject(result.toString());
        assertEquals("succ", json.getString("type"));
        assertEquals(0, json.getInt("err_code"));
        assertEquals("u", json.getJSONObject("data").getString("unitid"));
    }
}
