/*
 * Loads and shows a rewarded full-screen ad for one unit id read from resources, test or live by
 * AppConfig's test mode. The constructor creates the unit through getOrCreateAd and starts its
 * load. showAd and getState only look the unit up. If it is absent, showAd reports INIT_NOT_INIT
 * and calls loadAds again. The inner RewardAd keeps the latest loaded RewardedAd and attaches
 * full-screen callbacks to it on show. These answer the caller when the ad is dismissed, with
 * success only if the reward listener fired, or when it fails to show. Each show starts loading
 * the next ad right away.
 */
package com.garvovo.platforms.admob.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.sogame.hhwzx.admob.R;

import java.util.HashMap;
import java.util.Map;

import base.AdUnit;
import adresult.ResultCallback;
import adresult.ResultCallback.Result;
import config.AppConfig;
import constants.AdErrorCode;
import constants.AdEvent;
import constants.AdStatus;
import constants.AdType;
import data.AdParams;
import utils.Analytics;
import utils.Logger;

public class RewardAdManager
{
    /**
     * Static, so every instance of this manager shares one id, and each constructor overwrites it.
     */
    private static String unitId;//= 广告位id

    private static String logTag = "admob_rewardAds";
    /**
     * Holds at most the one RewardAd keyed by unitId, since getOrCreateAd is only ever given that
     * id.
     */
    private Map<String, AdUnit> adMap = new HashMap<>();

    //region 外部接口
    public RewardAdManager()
    {
        int resId = AppConfig.instance.testMode ? R.string.TEST_REWARD_AD_ID_H : R.string.REWARD_AD_ID_H;
        unitId = AppConfig.instance.activity.getResources().getString(resId);
        loadAds();
    }
    /**
     * With isNew false a missing unit gives null, so lookups never create a unit. Only loadAds
     * passes true.
     */
    private AdUnit getOrCreateAd(String unitId, boolean isNew)
    {
        AdUnit adUnit = null;
        if (adMap.containsKey(unitId))
        {
            adUnit = adMap.get(unitId);
        }
        else if(isNew)
        {
            RewardAd newAd = new RewardAd(unitId);
            adMap.put(unitId, newAd);
            adUnit = newAd;
        }
        return adUnit;
    }
    private void loadAds()
    {
        Logger.log(logTag, "===loadAds: ");
        // With an empty id no unit is ever created, so showAd gets null and answers INIT_NOT_INIT
        // on every call.
        if (unitId.equals(""))
        {
            Logger.log(logTag, "loadAds: error,no unitid");
            return;
        }
        AdUnit adUnit = getOrCreateAd(unitId, true);
        adUnit.load();
    }
    public void showAd(AdParams params, final ResultCallback callback)
    {
        // Tracked before any check, so every call counts, including ones that fail.
        Analytics.track(AdEvent.REWARD_UI_CLICK.getEventName(), null);

        AdUnit adUnit = getOrCreateAd(unitId, false);

        if (adUnit == null)
        {
            // The caller is answered first. loadAds then creates and loads the unit only if the id
            // is non-empty.
            callback.onResult(new Result(AdStatus.FAIL, AdErrorCode.INIT_NOT_INIT));
            loadAds();
            return;
        }

        // The caller's params are not passed on; RewardAd.show does not read its params argument.
        adUnit.show(new AdParams(), callback);
    }
    /** The unit's show state: the first reason it cannot show now, else NO_ERROR. */
    public Result getState()
    {
        return getOrCreateAd(unitId, false).checkShowState(AdStatus.FAIL, AdErrorCode.NO_ERROR);
    }
    //endregion

    //region 内部类
    private class RewardAd extends AdUnit
    {
        private RewardedAd rewardedAd = null;
        private RewardedAd shownAd = null;
        /**
         * Set only by the reward listener and read on dismissal. It is cleared at each show so a
         * reward from an earlier show cannot count.
         */
        private boolean earnedReward = false;//获得了奖励

        public RewardAd(String unitid)
        {
            // An empty id leaves the unit invalid, so load only logs INIT_NOT_INIT. Unlike FeedAd,
            // this constructor does not start a load; loadAds does.
            if (unitid.equals("")) return;
            adType = AdType.REWARD;
            tag = logTag + "_" + unitid;
            unitId = unitid;
            valid = true;
        }

        //region 统计相关
        private Map buildParams()
        {
            Map map = new HashMap();
            map.put("unitid", unitId);
            return map;
        }
        private AdRequest buildRequest()
        {
            // Builds a default request and logs whether the library treats this device as a test
            // device. The request is returned as built.
            AdRequest request = new AdRequest.Builder().build();
            boolean isTestDevice = request.isTestDevice(
                AppConfig.instance.activity
            );
            Logger.log(tag, "getRequest: isTestDevice " + isTestDevice);
            return request;
        }
        //endregion

        /** 加载广告 **/
        @Override
        public void load()
        {
            // An invalid unit never requests, and a unit with an ad ready or a request pending
            // does not start another.
            if (!valid)
            {
                Logger.log(tag, "error:" + AdErrorCode.INIT_NOT_INIT);
                return;
            }
            if (loaded || loading)
            {
                return;
            }
            loaded = false;
            // Set before the asynchronous call so that shows in the meantime see a pending load
            // and repeated load calls stop at the guard.
            loading = true;
            Logger.log(tag, "===loadAds: ");
            Analytics.track(AdEvent.REWARD_LOAD.getEventName(), buildParams());
            RewardedAd.load(
                AppConfig.instance.activity, unitId,
                buildRequest() ,
                new RewardedAdLoadCallback()
                {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError)
                    {
                        Analytics.track(AdEvent.REWARD_LOAD_FAIL.getEventName(), buildParams());
                        Logger.log(tag, "===onRewardedAdFailedToLoad: " + loadAdError.a() + loadAdError.c());
                        // Clearing loading and dropping the ad leaves loaded false. A later show
                        // that gets LOAD_NOT_LOADED then starts a new load.
                        loading = false;
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad)
                    {
                        Analytics.track(AdEvent.REWARD_LOAD_SUCC.getEventName(), buildParams());
                        Logger.log(tag, "===onRewardedAdLoaded: ");
                        String advAdapter = ad.a().a();
                        Logger.log(tag, "onAdLoaded: advAdapter " + advAdapter);
                        // rewardedAd is replaced at each successful load, while shownAd keeps the
                        // ad last passed to show.
                        loading = false;
                        loaded = true;
                        rewardedAd = ad;
                    }
                }
            );
        }

        @Override
        public void show(AdParams params, final ResultCallback callback)
        {
            Logger.log(tag, "showAds: ");

            // This same result object is later updated and sent again by the full-screen
            // callbacks, so it also carries the final answer of a show that passes the checks.
            Result result = checkShowState(AdStatus.FAIL, AdErrorCode.NO_ERROR);

            // Codes are compared by their getCode values. Only LOAD_NOT_LOADED triggers a new
            // load; other failures just report.
            if (result.getCode() != AdErrorCode.NO_ERROR.getCode())
            {
                callback.onResult(result);
                if (result.getCode() == AdErrorCode.LOAD_NOT_LOADED.getCode())
                {
                    load();
                }
                return;
            }

            earnedReward = false;
            shownAd = rewardedAd;

            // The callbacks go on the ad before show() so its dismissal and show-failure events
            // reach this caller.
            shownAd.setFullScreenContentCallback(//该回调用于接收广告播放过程中生成的事件
                new FullScreenContentCallback()
                {
                    @Override
                    public void onAdDismissedFullScreenContent()
                    {
                        Logger.log(tag, "onAdDismissedFullScreenContent: ");

                        // Example: the user closes the ad before the reward listener fires, so the
                        // caller gets SKIP with REWARD_FAIL and the skip event. If the listener
                        // fired first, the caller gets SUCC with NO_ERROR and the success event.
                        String event = AdEvent.REWARD_REWARDED_SKIP.getEventName();
                        result.setStatusAndError(AdStatus.SKIP, AdErrorCode.REWARD_FAIL);

                        if (earnedReward)
                        {
                            event = AdEvent.REWARD_REWARDED_SUCC.getEventName();
                            earnedReward = false;
                            result.setStatusAndError(AdStatus.SUCC, AdErrorCode.NO_ERROR);
                        }
                        callback.onResult(result);
                        Analytics.track(event, buildParams());
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError)
                    {
                        Analytics.track(AdEvent.REWARD_SHOW_FAIL.getEventName(), buildParams());
                        Logger.log(tag, "onAdFailedToShowFullScreenContent: ");
                        // The caller gets FAIL with SHOW_FAIL. No load starts here, because one
                        // already started right after show().
                        result.setStatusAndError(AdStatus.FAIL, AdErrorCode.SHOW_FAIL);
                        callback.onResult(result);
                    }

                    @Override
                    public void onAdShowedFullScreenContent()
                    {
                        Analytics.track(AdEvent.REWARD_SHOW_SUCC.getEventName(), buildParams());
                        Logger.log(tag, "onAdShowedFullScreenContent: ");
                    }
                }
            );

            Analytics.track(AdEvent.REWARD_SHOW.getEventName(), buildParams());

            // The reward listener only sets the flag; the caller is answered later, from the
            // dismissal callback.
            shownAd.show(
                AppConfig.instance.activity,
                new OnUserEarnedRewardListener()
                {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem)
                    {
                        Logger.log(tag, "onUserEarnedReward: ");
                        earnedReward = true;
                    }
                }
            );
            // Clearing loaded lets load() pass its guard, so the next ad is requested while this
            // one is on screen. This show's answer comes later, from dismissal or show failure.
            loaded = false;
            load();
        }
    }
    //endregion
}
