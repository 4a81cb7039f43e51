/*
 * Shows one native feed ad in a full-width frame pinned to the bottom of the activity's decor
 * view. The constructor first builds that frame, hidden. It then reads the unit id from resources,
 * test or live by AppConfig's test mode, and starts loading. showAd, hideAd and getState act on
 * the unit stored under that id in adMap. The inner FeedAd requests ads through the Mobile Ads
 * AdLoader and puts each received ad in a holder. A successful show renders it into a native
 * template view, reports success at once and starts loading the next ad, all steered by the
 * loaded, loading and visible flags it inherits.
 */
package com.garvovo.platforms.admob.ads;

import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.q_2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.sogame.hhwzx.admob.R;

import java.util.HashMap;
import java.util.Map;

import base.AdUnit;
import adresult.ResultCallback;
import adresult.ResultCallback.Result;
import config.AppConfig;
import constants.AdErrorCode;
import constants.AdEvent;
import constants.AdSource;
import constants.AdStatus;
import constants.AdType;
import data.AdParams;
import nativetemplates.NativeTemplateStyle;
import nativetemplates.TemplateView;
import utils.Analytics;
import utils.Logger;
import utils.ScreenUtils;

public class NativeAdManager
{
    /**
     * Set once in the constructor. showAd, hideAd, getState and buildParams all use this one key,
     * whatever id loadAds is later called with.
     */
    private String unitId;//= 广告位id

    public String logTag = "admob_nativeAds";
    /**
     * Created hidden before any ad exists. renderAd fills it and makes it visible; hide empties
     * and hides it again.
     */
    private FrameLayout container = null;
    /**
     * One unit per id, so repeated loadAds calls with the same id reuse that unit and its flags
     * instead of making a second request.
     */
    private Map<String, AdUnit> adMap = new HashMap<>();

    //region 外部接口
    public NativeAdManager()
    {
        // Runs before the first unit is built, so the container is in place before any ad can be
        // rendered into it.
        createContainer();

        int resId = AppConfig.instance.testMode ? R.string.TEST_NATIVE_AD_ID : R.string.NATIVE_AD_ID;
        unitId = AppConfig.instance.activity.getResources().getString(resId);
        // The width 0 goes through to the FeedAd constructor, which does not use it.
        loadAds(AdType.NATIVE_FEED, unitId,0);
    }
    public void loadAds(AdType adType, String unitId, int width)
    {
        Logger.log(logTag, "===loadAds: ");
        // An empty id returns before any unit is created, so nothing is stored in adMap for it.
        if (unitId.equals(""))
        {
            Logger.log(logTag, "loadAds: error,no unitid");
            return;
        }
        AdUnit adUnit = null;
        // A new id gets a unit built for its type; NATIVE_FEED is the only type with a case here.
        if (!adMap.containsKey(unitId))
        {
            switch (adType)
            {
                case NATIVE_FEED:
                    adUnit = new FeedAd(unitId, width);
                    break;
                default:
                    break;
            }
            adMap.put(unitId, adUnit);
        }
        else
        {
            adUnit = adMap.get(unitId);
        }
        // For a just-built FeedAd the constructor has already started a load, so this call returns
        // at the loading guard. For an existing unit it requests again only when nothing is loaded
        // or pending.
        adUnit.load();
    }
    public void showAd(AdParams params, ResultCallback callback)
    {
        // Always targets the unit under the constructor's unitId and passes a fresh AdParams.
        // FeedAd.show does not read it and builds its own result data.
        adMap.get(unitId).show(new AdParams(), callback);
    }
    public void hideAd()
    {
        // FeedAd.hide does not read the source argument.
        adMap.get(unitId).hide(AdSource.ADS_MANAGER);
    }
    /** The unit's show state: the first reason it cannot show now, else NO_ERROR. */
    public Result getState()
    {
        return adMap.get(unitId).checkShowState(AdStatus.FAIL, AdErrorCode.NO_ERROR);
    }
    //endregion

    //region Container相关
    /*
     * 创建View容器
     */
    private void createContainer()
    {
        // The decor view is cast to FrameLayout so the container can be laid over the whole window
        // and placed by FrameLayout gravity.
        FrameLayout fLayout = getDecorView();
        container = new FrameLayout(AppConfig.instance.activity);
        container.setVisibility(View.GONE);

        // Full width and wrap height with bottom gravity put the ad along the bottom edge, raised
        // by the margin ScreenUtils returns for this activity.
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        viewParams.gravity = Gravity.BOTTOM;
        viewParams.bottomMargin = ScreenUtils.getBottomMargin(AppConfig.instance.activity);
        Log.d(logTag, "createTemplateAdContainer: viewParams.bottomMargin=" + viewParams.bottomMargin);
        fLayout.addView(container, viewParams);
    }
    private FrameLayout getDecorView()
    {
        return (FrameLayout) AppConfig.instance.activity.getWindow().getDecorView();
    }
    //endregion

    //region 统计相关
    private Map buildParams()
    {
        // Analytics parameters for the load events; the value comes from the manager's unitId
        // field.
        Map map = new HashMap();
        map.put("unitid", unitId);
        return map;
    }
    //endregion

    private class FeedAd extends AdUnit
    {
        /**
         * Sent back as ad_type in every show result.
         */
        public AdType type = AdType.NATIVE_FEED;
        private String unitTag = "";
        /**
         * Replaced by a new holder at the start of each load; the load listener hands the received
         * NativeAd to the current holder.
         */
        private q_2<NativeAd> loadedAd = null;
        /**
         * Keeps the holder that was rendered, so the next load's fresh loadedAd holder does not
         * replace it.
         */
        private q_2<NativeAd> shownAd = null;


        public FeedAd(String unitid, int width)
        {
            // With an empty id, valid stays false, so load() logs INIT_NOT_INIT and show()
            // reports it.
            if (unitid.equals("")) return;
            Logger.log(unitTag, "FeedAd: " + type);
            // Only a non-empty id reaches here: the unit becomes valid, and its log tag joins the
            // manager's tag with the id.
            valid = true;
            unitId = unitid;
            unitTag = logTag + "_" + unitId;

            // Loading starts in the constructor, so a unit created by loadAds is already pending
            // when loadAds calls load.
            load();
        }

        /** 显示广告 **/
        private void renderAd(NativeAd nativeAd)
        {
            // Each render builds a new template view with the resource background colour and gives
            // it the ad before it goes into the container.
            int colorBg = R.color.gnt_test_background_color;
            ColorDrawable backgroundColor = new ColorDrawable(AppConfig.instance.activity.getResources().getColor(colorBg));
            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withBackgroundColor(backgroundColor).build();
            TemplateView template = new TemplateView(AppConfig.instance.activity, null);
            template.setStyles(styles);
            template.setNativeAd(nativeAd);

            container.removeAllViews();//必须加，否则每次加载都累加
            container.addView(template);
            container.setVisibility(View.VISIBLE);
        }

        /** 加载广告 **/
        @Override
        public void load()
        {
            // An invalid unit never requests. A unit with an ad ready or a request pending does
            // not start a second request.
            if (!valid)
            {
                Logger.log(unitTag, "error:" + AdErrorCode.INIT_NOT_INIT);
                return;
            }
            if (loaded || loading)
            {
                return;
            }
            // Setting loading before the request makes shows in the meantime report LOAD_LOADING
            // and makes repeated loads stop at the guard.
            loaded = false;
            loading = true;
            loadedAd = new q_2<NativeAd>();

            Analytics.track(AdEvent.NATIVE_LOAD.getEventName(), NativeAdManager.this.buildParams());

            MobileAds.a(AppConfig.instance.activity);


            AdLoader.Builder builder =
                new AdLoader.Builder(AppConfig.instance.activity, unitId);


            // On success the flags flip from loading to loaded, and the ad goes into the current
            // loadedAd holder.
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener()
            {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd)
                {
                    Analytics.track(AdEvent.NATIVE_LOAD_SUCC.getEventName(), NativeAdManager.this.buildParams());
                    loading = false;
                    loaded = true;
                    loadedAd.k(nativeAd);
                }
            });
            // On failure loaded stays false. The next show therefore reports LOAD_NOT_LOADED and
            // starts another load.
            builder.withAdListener(new AdListener()
            {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError)
                {
                    // Lets the next show or loadAds call request another ad.
                    loading = false;
                }
            });

            AdRequest request = new AdRequest.Builder().build();
            builder.build().loadAd(request);
        }

        /** 显示广告 **/
        @Override
        public void show(AdParams params, final ResultCallback callback)
        {
            Logger.log(unitTag, "showAds: ");

            AdErrorCode code = AdErrorCode.NO_ERROR;
            // The result starts as FAIL and carries ad_type and unitid back to the caller.
            Result result = new Result(AdStatus.FAIL, code);
            AdParams newParams = new AdParams();
            newParams.put("ad_type", type.getTypeName());
            newParams.put("unitid", unitId);
            result.setData(newParams);
            // Example: a valid unit, not visible, with a request still pending gets LOAD_LOADING,
            // and no new load starts.
            if (!valid)
            {
                code = AdErrorCode.INIT_NOT_INIT;
            }
            else if (visible)
            {
                code = AdErrorCode.SHOW_SHOWING;
            }
            else if (loading)
            {
                code = AdErrorCode.LOAD_LOADING;
            }
            else if (!loaded)
            {
                code = AdErrorCode.LOAD_NOT_LOADED;
            }
            // Only the first failing check is reported, in the order not valid, visible,
            // loading, not loaded. Only the not-loaded case starts a load, since loading already
            // has a request pending.
            if (code != AdErrorCode.NO_ERROR)
            {
                result.setErrorCode(code);
                callback.onResult(result);
                if (code == AdErrorCode.LOAD_NOT_LOADED)
                {
                    load();
                }
                return;
            }
            // From here the show succeeds: the unit is marked visible, the loaded holder is kept
            // as shownAd, and its ad is rendered.
            visible = true;
            shownAd = loadedAd;
            renderAd(shownAd.e());
            // The callback gets SUCC right after rendering, since a native ad has no later
            // dismissal event.
            result.setStatusAndError(AdStatus.SUCC, AdErrorCode.NO_ERROR);
            callback.onResult(result);
            // Clearing loaded lets load() pass its guard, so the next ad is fetched while this one
            // is on screen. visible stays true, so further shows report SHOW_SHOWING until hide.
            loaded = false;
            load();
        }

        /** Takes the rendered ad off screen, so that the next show can render another. */
        @Override
        public void hide(AdSource source)
        {
            // Clearing visible lets the next show pass its checks. Removing the views drops the
            // template that held the old ad.
            visible = false;
            container.setVisibility(View.GONE);
            container.removeAllViews();
        }
    }
}
