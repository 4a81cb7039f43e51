/*
 * Shows one adaptive banner at the bottom of the game screen and removes it again. The constructor
 * picks the unit ID by AppConfig.testMode and adds a hidden full-width container to the activity.
 * showBanner finds or creates the BannerAd for that ID, enforces a 15-second gap and calls its
 * show, which puts a new AdView in the container and loads it; the listener then updates loading,
 * loaded, visible and lastShownMillis. hideBanner goes to the unit's hide, which removes the view,
 * hides the container and replies through BridgeHandler. The container and lastShownMillis belong
 * to the outer class and are shared with the inner unit.
 */
package com.garvovo.platforms.admob.ads;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.sogame.hhwzx.admob.R;

import constants.AdErrorCode;
import constants.AdEvent;
import constants.AdSource;
import constants.AdStatus;
import constants.AdType;

import base.AdUnit;

import utils.Analytics;
import utils.Logger;

import bridge.BridgeHandler;

import adresult.ResultCallback;
import adresult.ResultCallback.Result;

import java.util.HashMap;
import java.util.Map;

import data.AdParams;

import config.AppConfig;

public class BannerAds   {
    private static String bannerTag="admob_bannerAds";
    private static String bannerUnitId ;
    /**
     * Keyed by unit ID; every lookup uses bannerUnitId, so the map holds at most one unit.
     */
    private Map<String,AdUnit> banners=new HashMap<String,AdUnit>();
    private FrameLayout bannerContainer=null;
    /**
     * Stamped when a banner loads and when the user closes one. It starts at 0, so the first show
     * always passes the 15-second gap.
     */
    private long lastShownMillis=0;

    public BannerAds(){
        int bannerId=  AppConfig.instance.testMode ? R.string.TEST_BANNER_AD_ID :R.string.BANNER_AD_ID;
        bannerUnitId = AppConfig.instance.activity.getResources().getString(bannerId);
        bannerContainer=createContainer("bottom");
    }

    /**
     * Returns null only when the ID is absent and creation was not asked for. An empty ID still
     * creates and stores a unit, left unconfigured by its constructor.
     */
    private AdUnit getOrCreateBanner(String unitid,boolean ifNotExistCreate){
        AdUnit adunit=null ;
        if(banners.containsKey(unitid)){
            adunit=banners.get(unitid);
        }else if(ifNotExistCreate){
            adunit = new BannerAd(unitid);
            banners.put(unitid,adunit);
        }
        return adunit;
    }

    /**
     * Any pos other than "top" gives bottom gravity. The new container also replaces the
     * bannerContainer field and stays GONE until a show.
     */
    public FrameLayout createContainer(String pos){
        bannerContainer = new FrameLayout(AppConfig.instance.activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity= pos.equals("top")?Gravity.TOP:Gravity.BOTTOM;
        bannerContainer.setVisibility(View.GONE);
        AppConfig.instance.activity.addContentView(bannerContainer,layoutParams);
        return bannerContainer;
    }

    public void showBanner(final AdParams param, final ResultCallback sendback){
        Analytics.track(AdEvent.BANNER_UI_CLICK.getEventName(),null);

        AdUnit adunit=getOrCreateBanner(bannerUnitId,true);
        final Result result=new Result(AdStatus.FAIL,AdErrorCode.INIT_NOT_INIT);
        if(adunit==null){
            sendback.onResult(result);
            return;
        }
        // 距离上次关闭或者显示后15秒内不能再显示banner
        if(!adunit.visible && System.currentTimeMillis()-lastShownMillis<15000){
            result.setErrorCode(AdErrorCode.LOAD_INTERVAL);
            sendback.onResult(result);
            return ;
        }
        // The caller's param is replaced by an empty AdParams here.
        adunit.show(new AdParams(),sendback);
    }

    public void hideBanner(final AdParams params){
        AdUnit adunit=getOrCreateBanner(bannerUnitId,false);
        Result result=new Result(AdStatus.FAIL,AdErrorCode.INIT_NOT_INIT);
        // Null only when no show has created the unit yet, and then the FAIL, INIT_NOT_INIT reply
        // is sent directly.
        if(adunit==null){
            BridgeHandler.instance.sendCallback(BridgeHandler.instance.resolveCallback("hideBannerAdResult"),result.toString());
            return;
        }
        adunit.hide(AdSource.ADS_MANAGER);
    }

    private class BannerAd extends   AdUnit{
        private AdView bannerView = null;

        public BannerAd(String unitid){
            // An empty ID leaves adType, tag and unitId unset and valid unchanged.
            if(unitid.equals("")) return;
            this.adType=AdType.BANNER;
            this.tag= bannerTag+"_"+unitid;
            this.unitId=unitid;
            this.valid=true ;
        }

        /**
         * Uses the screen width in density-independent pixels: 1080 px at density 2.75 gives
         * 392.7, truncated to 392, passed with the activity to AdSize.a.
         */
        private AdSize createAdSize(){
            Display display = AppConfig.instance.activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density  = outMetrics.density;
            float adWidthPixels= outMetrics.widthPixels;
            int adWidth = (int)(adWidthPixels/density);
            return AdSize.a(AppConfig.instance.activity,adWidth);
        }

        private Map buildParams(){
            Map map=new HashMap();
            map.put("unitid",this.unitId) ;
            return map;
        }

        private AdRequest createAdRequest(){
            AdRequest adRequest = new AdRequest.Builder().build();
            // The test-device check is only logged; the request is sent as built.
            boolean isTestDevice = adRequest.isTestDevice(AppConfig.instance.activity);
            Logger.log(this.tag,"getRequest: isTestDevice "+isTestDevice);
            return adRequest;
        }

        @Override
        public void load(){
            // banner在show中加载
        }

        @Override
        public void show(final AdParams param,final ResultCallback sendback){
            Logger.log(this.tag,"showAds: ");
            final Result result=checkShowState(AdStatus.FAIL,AdErrorCode.NO_ERROR);
            // Banners load inside show, so LOAD_NOT_LOADED is let through along with NO_ERROR; any
            // other code from checkShowState is sent back and ends the call.
            if (result.getCode() != AdErrorCode.NO_ERROR.getCode() && result.getCode() != AdErrorCode.LOAD_NOT_LOADED.getCode()){
                sendback.onResult(result);
                return;
            }
            // Each show destroys the previous view and builds a new AdView. The container becomes
            // visible before the load finishes.
            if(bannerView != null) bannerView.a();
            bannerContainer.removeAllViews();
            this.bannerView = new AdView(AppConfig.instance.activity);
            bannerView.setAdSize(createAdSize());
            bannerView.setAdUnitId(this.unitId);
            bannerContainer.addView(bannerView);
            bannerContainer.setVisibility(View.VISIBLE);
            bannerView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Logger.log(tag,"onAdClosed: ");
                    // A close from the ad counts as the user's, which restarts the 15-second gap
                    // in hide.
                    hide(AdSource.User);
                }
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Analytics.track(AdEvent.BANNER_LOAD_FAIL.getEventName(),buildParams());
                    Logger.log(tag,"onAdFailedToLoad: "+loadAdError.a()+loadAdError.c());
                    loading=false ;
                    loaded=false;
                }
                @Override
                public void onAdImpression() {
                    Analytics.track(AdEvent.BANNER_SHOW_SUCC.getEventName(),buildParams());
                    Logger.log(tag,"onAdImpression: ");
                    // visible is set only on impression or open, never on load.
                    visible=true;
                }
                @Override
                public void onAdLoaded() {
                    Analytics.track(AdEvent.BANNER_LOAD_SUCC.getEventName(),buildParams());
                    Logger.log(tag,"onAdLoaded: ");
                    loading=false ;
                    loaded=true;
                    // The gap counts from the load as well as from a user close.
                    lastShownMillis = System.currentTimeMillis();
                }
                @Override
                public void onAdClicked() {
                    Analytics.track(AdEvent.BANNER_CLICK.getEventName(),buildParams());
                    Logger.log(tag,"onAdClicked: ");
                }
                @Override
                public void onAdOpened() {
                    Logger.log(tag,"onAdOpened: ");
                    visible = true;
                }
            });
            // The flags are set after the listener is attached, and are reset by its load
            // callbacks or by hide.
            loading=true;
            loaded=false;
            Analytics.track(AdEvent.BANNER_LOAD.getEventName(),buildParams());
            bannerView.loadAd(createAdRequest()) ;
        }

        @Override
        public  void hide(AdSource adsource){
            Logger.log(tag,"destroyShowAd: "+this.visible);
            String  eventName=AdEvent.BANNER_CLOSE_MGR.getEventName();
            // User source tracks BANNER_CLOSE_USER; every other source tracks BANNER_CLOSE_MGR.
            Analytics.track(adsource==AdSource.User?AdEvent.BANNER_CLOSE_USER.getEventName():eventName,buildParams());
            Result result = new Result(AdStatus.SUCC, AdErrorCode.NO_ERROR);
            AdParams returnParams = new AdParams();
            returnParams.put("ad_type",adType.getTypeName());
            returnParams.put("unitid", unitId);
            result.setData(returnParams);
            // Teardown happens when visible or while a view is loading or has failed to load. The
            // SUCC reply below is sent in either case.
            if (this.visible || bannerView != null) {
                this.visible=false;
                // Only a user close restarts the gap; a hide from the ads manager leaves
                // lastShownMillis as it was.
                if (adsource == AdSource.User){
                    lastShownMillis=System.currentTimeMillis();
                }
                if(bannerView != null){
                    bannerView.a();
                    bannerView=null;
                    // A destroyed view never answers its load.
                    loading=false;
                }
                if(bannerContainer!=null){
                    bannerContainer.setVisibility(View.GONE);
                    bannerContainer.removeAllViews();
                }

                Logger.log(tag,"hiddenBanner: "+result.toString());
            }

            BridgeHandler.instance.sendCallback(BridgeHandler.instance.resolveCallback("hideBannerAdResult"),result.toString());
        }

    }

}
