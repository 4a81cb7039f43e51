/*
 * Takes each game-script call by name, queues it on the UI thread, parses its payload into
 * AdParams and dispatches it in one switch. App calls are answered from the activity, its launch
 * intent and a private preferences file. Ad calls go to the plugin's managers, but only after made
 * confirms that the manager exists. Every reply is a Result turned into JSON and run as a call to
 * that call's own Result function, so the script matches answers by function name, not by a
 * request id.
 */
package bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.UUID;

import adresult.ResultCallback;
import adresult.ResultCallback.Result;
import bellevel.BelleVel;
import constants.AdErrorCode;
import constants.AdStatus;
import data.AdParams;
import layaair.game.Market.GameEngine;

/**
 * Does what the game script asks through MainJSBridge. Each call runs on the UI thread with its
 * payload read as JSON; a reply goes back to the script function CALL + "Result".
 */
public class BridgeHandler
{
    /**
     * Assigned by AppConfig.onAppCreate, so each new game screen replaces the handler that came
     * before it.
     */
    public static BridgeHandler instance;

    /** The game-script object whose functions receive the replies. */
    private static final String SCRIPT_OBJECT = "MainJSBridge";
    /**
     * Used both as the preference key for the stored id and as the field name in the getUuid
     * reply.
     */
    private static final String UUID_KEY = "uuid";

    private final Activity activity;
    private final BelleVel plugin;
    private final View loadingCover;
    /**
     * The "bridge" file holds the generated uuid and every setItem entry, all under one set of
     * keys.
     */
    private final SharedPreferences preferences;

    public BridgeHandler(Activity activity, BelleVel plugin, View loadingCover)
    {
        this.activity = activity;
        this.plugin = plugin;
        this.loadingCover = loadingCover;
        // The activity is kept to run work on its UI thread, read its launch intent and start
        // other apps.
        this.preferences = activity.getSharedPreferences("bridge", Context.MODE_PRIVATE);
    }

    public String resolveCallback(String name)
    {
        // Example: resolveCallback("showRewardAdResult") gives "MainJSBridge.showRewardAdResult".
        return SCRIPT_OBJECT + "." + name;
    }

    /** Runs callback(json) in the game script. */
    public void sendCallback(String callback, String json)
    {
        // The json is pasted in as it is, so it must already be a valid script expression, such as
        // the output of Result.toString.
        GameEngine.runJS(callback + "(" + json + ")");
    }

    /**
     * Each public entry only queues its own name. The name must match a case in handle; a name
     * with no case does nothing and sends no reply.
     */
    public void getAppInfo(String payload)
    {
        run("getAppInfo", payload);
    }

    public void getLaunchData(String payload)
    {
        run("getLaunchData", payload);
    }

    public void getUuid(String payload)
    {
        run("getUuid", payload);
    }

    public void setItem(String payload)
    {
        run("setItem", payload);
    }

    public void naviToApp(String payload)
    {
        run("naviToApp", payload);
    }

    public void hideLoading(String payload)
    {
        run("hideLoading", payload);
    }

    public void upLogEvent(String payload)
    {
        run("upLogEvent", payload);
    }

    public void initBannerAd(String payload)
    {
        run("initBannerAd", payload);
    }

    public void showBannerAd(String payload)
    {
        run("showBannerAd", payload);
    }

    public void hideBannerAd(String payload)
    {
        run("hideBannerAd", payload);
    }

    public void initInterstitialAd(String payload)
    {
        run("initInterstitialAd", payload);
    }

    public void showInterstitialAd(String payload)
    {
        run("showInterstitialAd", payload);
    }

    public void initRewardAd(String payload)
    {
        run("initRewardAd", payload);
    }

    public void showRewardAd(String payload)
    {
        run("showRewardAd", payload);
    }

    public void initNativeFeedAd(String payload)
    {
        run("initNativeFeedAd", payload);
    }

    public void initNativeTemplateAd(String payload)
    {
        run("initNativeTemplateAd", payload);
    }

    public void showNativeAd(String payload)
    {
        run("showNativeAd", payload);
    }

    public void hideNativeAd(String payload)
    {
        run("hideNativeAd", payload);
    }


    private void run(final String call, final String payload)
    {
        // The call is queued here and parsed later, so the script's thread returns before any view
        // or preference work starts.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The payload is parsed on the UI thread. A malformed one becomes an empty object,
                // so every params.get in handle then reads "".
                handle(call, new AdParams(payload));
            }
        });
    }

    private void handle(String call, AdParams params)
    {
        // The reply is made before the switch and bound to this call's name. setItem, hideLoading
        // and upLogEvent never use it, so the script gets no answer for those three.
        ResultCallback reply = replyTo(call);
        switch (call)
        {
            case "getAppInfo":
                reply.onResult(succ(appInfo()));
                break;
            case "getLaunchData":
                AdParams launchData = new AdParams();
                // getExtras is null when the screen was started with no extras, and the reply then
                // carries an empty data object.
                Bundle extras = activity.getIntent().getExtras();
                if (extras != null)
                {
                    for (String key : extras.keySet())
                    {
                        // Every extra is copied under its own key. Example: an extra level="7"
                        // becomes {"level":"7"}.
                        launchData.put(key, extras.get(key));
                    }
                }
                reply.onResult(succ(launchData));
                break;
            case "getUuid":
                String uuid = preferences.getString(UUID_KEY, null);
                // Only the first request makes an id. It is stored at once, so later calls,
                // including those after a relaunch, return the same id.
                if (uuid == null)
                {
                    uuid = UUID.randomUUID().toString();
                    preferences.edit().putString(UUID_KEY, uuid).apply();
                }
                AdParams uuidData = new AdParams();
                uuidData.putString(UUID_KEY, uuid);
                reply.onResult(succ(uuidData));
                break;
            case "setItem":
                // A missing key or value reads as "", so an entry is still written under "" or
                // with an empty value.
                preferences.edit().putString(params.get("key").asString(), params.get("value").asString()).apply();
                break;
            case "naviToApp":
                String packageName = params.get("packageName").asString();
                // The field is empty when the payload lacks packageName or cannot be parsed. The
                // reply is then FAIL with SHOW_FAIL, and nothing is started.
                if (packageName.equals(""))
                {
                    reply.onResult(new Result(AdStatus.FAIL, AdErrorCode.SHOW_FAIL));
                    break;
                }
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent == null)
                {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                }
                activity.startActivity(intent);
                // The reply is SUCC as soon as either intent has been handed to startActivity.
                reply.onResult(succ(null));
                break;
            case "hideLoading":
                // The parent is null once the cover has been removed, so a second hideLoading does
                // nothing.
                ViewGroup parent = (ViewGroup) loadingCover.getParent();
                if (parent != null)
                {
                    parent.removeView(loadingCover);
                }
                break;
            case "upLogEvent":
                plugin.logEvent(params);
                break;
            case "initBannerAd":
                // Each ad case first checks made. A null manager gets a FAIL reply with
                // INIT_NOT_INIT, and nothing else in the case runs.
                if (made(plugin.bannerAd, reply)) plugin.bannerAd.createContainer(params.get("pos").asString());
                break;
            case "showBannerAd":
                if (made(plugin.bannerAd, reply)) plugin.bannerAd.showBanner(params, reply);
                break;
            case "hideBannerAd":
                if (made(plugin.bannerAd, reply)) plugin.bannerAd.hideBanner(params);
                break;
            case "initInterstitialAd":
                if (made(plugin.interstitialAd, reply)) plugin.interstitialAd.loadAds();
                break;
            case "showInterstitialAd":
                if (made(plugin.interstitialAd, reply)) plugin.interstitialAd.showAds(params, reply);
                break;
            case "initRewardAd":
                // Nothing is loaded here. The reply only says whether a show could start now.
                if (made(plugin.rewardAd, reply)) reply.onResult(state(plugin.rewardAd.getState()));
                break;
            case "showRewardAd":
                if (made(plugin.rewardAd, reply)) plugin.rewardAd.showAd(params, reply);
                break;
            case "initNativeFeedAd":
            // Feed and template init share one case, so both give the same answer from nativeAd.
            case "initNativeTemplateAd":
                if (made(plugin.nativeAd, reply)) reply.onResult(state(plugin.nativeAd.getState()));
                break;
            case "showNativeAd":
                if (made(plugin.nativeAd, reply)) plugin.nativeAd.showAd(params, reply);
                break;
            case "hideNativeAd":
                if (made(plugin.nativeAd, reply)) plugin.nativeAd.hideAd();
                break;
        }
    }

    /** False, after a FAIL reply, when the ad kind's manager was not made (its unit id is empty). */
    private static boolean made(Object manager, ResultCallback reply)
    {
        if (manager == null)
        {
            reply.onResult(new Result(AdStatus.FAIL, AdErrorCode.INIT_NOT_INIT));
        }
        // The field value is read on every call, so a manager made later is picked up by the next
        // call.
        return manager != null;
    }

    private ResultCallback replyTo(final String call)
    {
        return new ResultCallback()
        {
            @Override
            public void onResult(Result result)
            {
                // The call name gets "Result" appended. Example: an initRewardAd reply runs
                // MainJSBridge.initRewardAdResult(json).
                sendCallback(resolveCallback(call + "Result"), result.toString());
            }
        };
    }

    private static Result succ(AdParams data)
    {
        // data may be null; naviToApp passes null.
        Result result = new Result(AdStatus.SUCC, AdErrorCode.NO_ERROR);
        result.setData(data);
        return result;
    }

    /** A unit's show state as a reply: SUCC when it could show now, else FAIL with the reason. */
    private static Result state(Result showState)
    {
        // Only the numeric code is compared. A ready unit's FAIL with NO_ERROR becomes SUCC, and
        // any other code passes through with its status unchanged.
        if (showState.getCode() == AdErrorCode.NO_ERROR.getCode())
        {
            showState.setStatusAndError(AdStatus.SUCC, AdErrorCode.NO_ERROR);
        }
        return showState;
    }

    private AdParams appInfo()
    {
        try
        {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            AdParams data = new AdParams();
            data.putString("packageName", info.packageName);
            data.putString("versionName", info.versionName);
            // getLongVersionCode gives a long, so versionCode reaches the script as a number, for
            // example 1.
            data.putNumber("versionCode", info.getLongVersionCode());
            return data;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // handle declares no checked exceptions, so the lookup failure is wrapped in an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
