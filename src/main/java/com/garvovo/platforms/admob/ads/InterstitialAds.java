/*
 * Keeps one interstitial ad loaded and shows it when the game asks. The constructor picks the unit
 * ID by AppConfig.testMode and, if it is not empty, creates the unit and starts a load. showAds
 * hands the request to the unit's show, which either reports the failure and loads, or shows the
 * cached ad and at once starts loading the next one. The caller's ResultCallback hears success
 * only when the ad is dismissed, and failure when it cannot be shown. The loading and loaded flags
 * inherited from AdUnit keep at most one load in flight per unit.
 */
package com.garvovo.platforms.admob.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.sogame.hhwzx.admob.R;

import constants.AdErrorCode;
import constants.AdEvent;
import constants.AdStatus;
import constants.AdType;

import base.AdUnit;

import utils.Analytics;
import utils.Logger;

import adresult.ResultCallback;
import adresult.ResultCallback.Result;

import java.util.HashMap;
import java.util.Map;

import data.AdParams;

import config.AppConfig;

public class InterstitialAds  {
    private static String interTag="admob_interAds";
    /**
     * Static, so a second InterstitialAds overwrites the ID the first one uses.
     */
    private static String interUnitId ;

    private Map<String,AdUnit> interstitials=new HashMap<String,AdUnit>();

    public InterstitialAds(){
        int interId=AppConfig.instance.testMode ? R.string.TEST_INTER_AD_ID_H:R.string.INTER_AD_ID_H;
        interUnitId = AppConfig.instance.activity.getResources().getString(interId);
        // With an empty ID no unit is made, so later showAds calls answer INIT_NOT_INIT.
        if(interUnitId.equals("")){
            Logger.log(interTag,"InterstitialAds: not unitid");
            return ;
        }
        loadAds();
    }

    private AdUnit getOrCreateAd(String unitid,boolean ifNotExistCreate){
        // An empty ID returns null before the map is touched, so no unit is ever made for it.
        if(unitid.equals("")) return null;
        AdUnit adunit=null;
        if(interstitials.containsKey(unitid)){
            adunit=interstitials.get(unitid);
        }else if(ifNotExistCreate){
            adunit = new InterstitialUnit(unitid);
           interstitials.put(unitid,adunit);
        }
        return adunit;
    }

    public void loadAds(){
        Logger.log(interTag,"===loadAds: ");
        if(interUnitId.equals("")) {
            Logger.log(interTag,"loadAds: error,no unitid");
            return ;
        }
        AdUnit adunit=getOrCreateAd(interUnitId, true);
        adunit.load();
    }

    public void showAds(final AdParams param,final ResultCallback sendback){
        Analytics.track(AdEvent.INTERSTITIAL_UI_CLICK.getEventName(),null);

        AdUnit adunit=getOrCreateAd(interUnitId, false);
        // With a non-empty ID the constructor already made the unit, so null here means an empty
        // ID, and the loadAds call then only logs.
        if(adunit == null){
            sendback.onResult(new Result(AdStatus.FAIL,AdErrorCode.INIT_NOT_INIT));
            loadAds();
            return ;
        }
        // The caller's param is replaced by an empty AdParams.
        adunit.show(new AdParams(),sendback);
    }

    private class InterstitialUnit extends AdUnit {
        /**
         * interstitialAd holds the most recently loaded interstitial. currentAd holds the one
         * handed to show.
         */
        private InterstitialAd interstitialAd=null;
        private InterstitialAd currentAd=null;

        public InterstitialUnit(String unitid){
            if(unitid.equals("")) return;
            this.adType=AdType.INTERSTITIAL;
            this.tag= interTag+"_"+unitid;
            this.unitId=unitid;
            this.valid=true ;
        }

        private Map buildParams(){
            Map map=new HashMap();
            map.put("unitid",this.unitId) ;
            return map;
        }

        private AdRequest createAdRequest(){
            AdRequest adRequest = new AdRequest.Builder().build();
            boolean isTestDevice = adRequest.isTestDevice(AppConfig.instance.activity);
            Logger.log(this.tag,"getRequest: isTestDevice "+isTestDevice);
            return adRequest;
        }

        @Override
        public void load(){
            if(!this.valid) {
                Logger.log(this.tag,"error:"+AdErrorCode.INIT_NOT_INIT);
                return;
            }

            // A loaded ad blocks new loads until show clears loaded, so the cached ad is not
            // replaced early.
            if ( this.loaded || this.loading )return ;
            this.loaded=false;
            this.loading=true ;
            Logger.log(this.tag,"===loadAds: ");
            Analytics.track(AdEvent.INTERSTITIAL_LOAD.getEventName(),buildParams());

            AdRequest adRequest= createAdRequest();
            InterstitialAd.load(AppConfig.instance.activity, unitId, adRequest,new InterstitialAdLoadCallback(){
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Analytics.track(AdEvent.INTERSTITIAL_LOAD_FAIL.getEventName(),buildParams());

                    Logger.log(tag,"===onRewardedAdFailedToLoad: "+loadAdError.a()+loadAdError.c());
                    // Failure clears loading and leaves loaded false, so the next load() call
                    // starts a fresh request; nothing retries until then.
                    loading=false;
                    interstitialAd=null;
                }
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    Analytics.track(AdEvent.INTERSTITIAL_LOAD_SUCC.getEventName(),buildParams());
                    Logger.log(tag,"===onRewardedAdLoaded: ");
                    String advAdapter  = ad.a().a();
                    Logger.log(tag,"onAdLoaded: advAdapter "+advAdapter);
                    loading=false;
                    loaded=true ;
                    interstitialAd = ad;
                }
            });
        }

        @Override
        public  void show(final AdParams param,final ResultCallback sendback) {
            Logger.log(this.tag, "showAds: ");
            final Result result=checkShowState(AdStatus.FAIL,AdErrorCode.NO_ERROR);
            // Any code other than NO_ERROR is sent back at once; only LOAD_NOT_LOADED also starts
            // a load, so a later request may find an ad.
            if (result.getCode() != AdErrorCode.NO_ERROR.getCode() ) {
                sendback.onResult(result);
                if(result.getCode() == AdErrorCode.LOAD_NOT_LOADED.getCode()){
                    // 需要自主加载一次
                    load();
                }
                return;
            }
            // currentAd keeps the shown ad referenced while the next load may replace
            // interstitialAd.
            currentAd=this.interstitialAd;
            currentAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Logger.log(tag,"onAdDismissedFullScreenContent: ");
                    // The same result object is reused and set here, so the caller learns of
                    // success only once the ad is closed.
                    result.setStatusAndError(AdStatus.SUCC,AdErrorCode.NO_ERROR);
                    sendback.onResult(result);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Analytics.track(AdEvent.INTERSTITIAL_SHOW_FAIL.getEventName(),buildParams());
                    Logger.log(tag,"onAdFailedToShowFullScreenContent: ");
                    // Neither this nor the dismissal callback reloads; the next load has already
                    // begun right after show.
                    result.setStatusAndError(AdStatus.FAIL,AdErrorCode.SHOW_FAIL);
                    sendback.onResult(result);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Analytics.track(AdEvent.INTERSTITIAL_SHOW_SUCC.getEventName(),buildParams());
                    Logger.log(tag,"onAdShowedFullScreenContent: ");
                }
            });
            Analytics.track(AdEvent.INTERSTITIAL_SHOW.getEventName(),buildParams());
            currentAd.show(AppConfig.instance.activity);
            // 缓存状态改为false ,而且要自动加载下一个
            loaded = false;
            load();
        }
    }
}
