/*
 * Loads a rewarded interstitial ad for one unit id read from resources, test or live by
 * AppConfig's test mode, and starts that load from the constructor. The unit is kept in adMap by
 * getOrCreateAd, which creates it only when loadAds asks. The inner unit tracks its loaded and
 * loading flags across the asynchronous load. Its show attaches full-screen callbacks that answer
 * the caller when the ad fails to show or is dismissed, with success only if the reward listener
 * fired. Each show then starts loading the next ad.
 */
package com.garvovo.platforms.admob.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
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

public class RewardedInterstitialAdManager
{
    /**
     * Static, so all instances of this manager share one id, and each constructor overwrites it.
     */
    private static String unitId;//= 广告位id

    private static String logTag = "admob_rewardedInterAds";
    /**
     * Holds at most the one unit keyed by unitId.
     */
    private Map<String, AdUnit> adMap = new HashMap<>();

    //region 外部接口
    public RewardedInterstitialAdManager()
    {
        int resId = AppConfig.instance.testMode ? R.string.TEST_RewardedInterstitialAd : R.string.RewardedInterstitialAd;
        unitId = AppConfig.instance.activity.getResources().getString(resId);
        loadAds();
    }
    /**
     * Returns the stored unit, or creates and stores one only when isNew is true; otherwise a
     * missing unit gives null.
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
            RewardedInterstitialAdUnit newAd = new RewardedInterstitialAdUnit(unitId);
            adMap.put(unitId, newAd);
            adUnit = newAd;
        }
        return adUnit;
    }
    private void loadAds()
    {
        Logger.log(logTag, "===loadAds: ");
        // An empty id returns before any unit is created or loaded.
        if (unitId.equals(""))
        {
            Logger.log(logTag, "loadAds: error,no unitid");
            return;
        }
        AdUnit adUnit = getOrCreateAd(unitId, true);
        adUnit.load();
    }
    //endregion

    //region 内部类
    private class RewardedInterstitialAdUnit extends AdUnit
    {
        /**
         * The latest loaded ad, set to null when a load fails.
         */
        private RewardedInterstitialAd rewardedAd = null;
        /**
         * The ad passed to show, kept while rewardedAd is replaced by the next load.
         */
        private RewardedInterstitialAd shownAd = null;
        /**
         * Cleared at each show and set by the reward listener, so only a reward from the current
         * show leads to success on dismissal.
         */
        private boolean earnedReward = false;//获得了奖励

        public RewardedInterstitialAdUnit(String unitid)
        {
            // With an empty id valid stays false, so load only logs INIT_NOT_INIT and no request
            // is made.
            if (unitid.equals("")) return;
            adType = AdType.REWARD_INTERSTITIAL;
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
            // device.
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
            // does not start a second request.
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
            // Marked pending before the asynchronous call, so load calls in the meantime return at
            // the guard.
            loading = true;
            Logger.log(tag, "===loadAds: ");
            Analytics.track(AdEvent.REWARDEDINTERSTITIAL_LOAD.getEventName(), buildParams());
            RewardedInterstitialAd.load(
                AppConfig.instance.activity, unitId,
                buildRequest() ,
                new RewardedInterstitialAdLoadCallback()
                {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError)
                    {
                        Analytics.track(AdEvent.REWARDEDINTERSTITIAL_LOAD_FAIL.getEventName(), buildParams());
                        Logger.log(tag, "===onRewardedAdFailedToLoad: " + loadAdError.a() + loadAdError.c());
                        // loaded stays false after a failure, so a show that gets LOAD_NOT_LOADED
                        // starts a new load.
                        loading = false;
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedInterstitialAd ad)
                    {
                        Analytics.track(AdEvent.REWARDEDINTERSTITIAL_LOAD_SUCC.getEventName(), buildParams());
                        Logger.log(tag, "===onRewardedAdLoaded: ");
                        String advAdapter = ad.a().a();
                        Logger.log(tag, "onAdLoaded: advAdapter " + advAdapter);
                        // The flags change before rewardedAd is set, and show reads rewardedAd
                        // only after its checks pass.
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

            // The result from the checks is reused: the full-screen callbacks update it and send
            // it again, so it also carries the final outcome.
            Result result = checkShowState(AdStatus.FAIL, AdErrorCode.NO_ERROR);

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

            // The callbacks are set on the ad before show() so its dismissal and failure events
            // reach this caller.
            shownAd.setFullScreenContentCallback(//该回调用于接收广告播放过程中生成的事件
                new FullScreenContentCallback()
                {
                    @Override
                    public void onAdDismissedFullScreenContent()
                    {
                        Logger.log(tag, "onAdDismissedFullScreenContent: ");

                        // Example: the ad is dismissed without the reward listener having fired,
                        // so the caller gets SKIP with REWARD_FAIL. If it fired, the caller gets
                        // SUCC with NO_ERROR.
                        result.setStatusAndError(AdStatus.SKIP, AdErrorCode.REWARD_FAIL);

                        if (earnedReward)
                        {
                            earnedReward = false;
                            result.setStatusAndError(AdStatus.SUCC, AdErrorCode.NO_ERROR);
                        }
                        callback.onResult(result);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError)
                    {
                        Analytics.track(AdEvent.REWARDEDINTERSTITIAL_SHOW_FAIL.getEventName(), buildParams());
                        Logger.log(tag, "onAdFailedToShowFullScreenContent: ");
                        // The caller gets FAIL with SHOW_FAIL. The next ad's load has already been
                        // started after show().
                        result.setStatusAndError(AdStatus.FAIL, AdErrorCode.SHOW_FAIL);
                        callback.onResult(result);
                    }

                    @Override
                    public void onAdShowedFullScreenContent()
                    {
                        Analytics.track(AdEvent.REWARDEDINTERSTITIAL_SHOW_SUCC.getEventName(), buildParams());
                        Logger.log(tag, "onAdShowedFullScreenContent: ");
                    }
                }
            );

            Analytics.track(AdEvent.REWARDEDINTERSTITIAL_SHOW.getEventName(), buildParams());

            // The reward listener only records the reward; the answer to the caller waits for
            // dismissal.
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
            // one is showing.
            loaded = false;
            load();
        }
    }
    //endregion
}
