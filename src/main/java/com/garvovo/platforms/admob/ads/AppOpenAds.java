/*
 * Loads one app-open ad and shows it on request, reporting each step to Analytics. The constructor
 * picks the unit ID by AppConfig.testMode and, unless it is empty, registers for activity and
 * process lifecycle callbacks and starts loadAd; a successful load caches the ad with its load
 * time and calls the listener's onAdLoaded, from which the caller may call showAd. showAd attaches
 * callbacks that keep AdConfig.adShowing in step and drop the cached ad once it is dismissed or
 * fails to show. The activity callbacks keep activity pointing at the activity most recently
 * started or resumed, which loads and shows use.
 */
package com.garvovo.platforms.admob.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import adresult.AdCallback;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.sogame.hhwzx.admob.R;

import config.AdConfig;

import constants.AdEvent;

import utils.Analytics;
import utils.Logger;

import java.util.Date;

public class AppOpenAds implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private boolean loading=false ;
    private long loadTimeMillis = 0l;
    /**
     * Static, so each new instance overwrites the ID every instance loads with.
     */
    private static String unitId;
    private AdCallback adListener;
    private Activity activity;

    public AppOpenAds(Activity activity,AdCallback adListener) {
        this.activity=activity;
        this.adListener=adListener;

        int appOpenId=config.AppConfig.instance.testMode?R.string.TEST_APP_OPEN_ID:R.string.APP_OPEN_ID;
        unitId = activity.getResources().getString(appOpenId);
        // An empty ID returns before registering or loading, so isAdAvailable stays false and the
        // listener is never called.
        if(unitId.equals("")){
            Logger.log("AppOpenAds","not unitid");
            return ;
        }
        activity.getApplication().registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        loadAd();
    }

    /** Builds an ad request. */
    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Compares the age of the last load with numHours: with 4, an ad loaded 3 h 59 min ago is
     * 14,340,000 ms old, under 14,400,000, so true; at exactly four hours it is false.
     */
    private boolean isLoadedWithin(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTimeMillis;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        return appOpenAd != null &&  isLoadedWithin(4);
    }

    public void loadAd() {
        // Repeated calls while a request is pending or a fresh ad is cached do nothing, so at most
        // one load is in flight.
        if (loading || isAdAvailable()) {
            return;
        }
        loading=true ;

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback(){
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Analytics.track(AdEvent.APPOPEN_LOAD_FAIL.getEventName(),null);

                Logger.log("AppOpenAds","onAppOpenAdFailedToLoad: "+loadAdError.a()+loadAdError.c());
                // Clearing the flag lets a later loadAd retry; nothing here retries on its own.
                loading=false ;
            }
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                Analytics.track(AdEvent.APPOPEN_LOAD_SUCC.getEventName(),null);
                Logger.log("AppOpenAds","onAppOpenAdLoaded: ");

                loading=false ;
                // The ad and its time are stored before the listener runs, so a showAd called from
                // onAdLoaded finds it available.
                AppOpenAds.this.appOpenAd = ad;
                AppOpenAds.this.loadTimeMillis = (new Date()).getTime();
                AppOpenAds.this.adListener.onAdLoaded();
            }
        };
        AdRequest request=createAdRequest();
        Analytics.track(AdEvent.APPOPEN_LOAD.getEventName(),null);
        AppOpenAd.load(activity, unitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /** Shows the ad if one isn't already showing. */
    public void showAd() {
        // The check comes before tracking, so no click event is recorded while an ad is showing;
        // an ad that is missing or older than four hours returns only after the click is recorded.
        if(AdConfig.getInstance().adShowing) return ;
        Analytics.track(AdEvent.APPOPEN_UI_CLICK.getEventName(),null);
        if (!isAdAvailable()) {
            return ;
        }
        FullScreenContentCallback fullScreenContentCallback =new FullScreenContentCallback(){
            @Override
            public void onAdDismissedFullScreenContent() {
                // The listener runs before the reference and adShowing are cleared.
                AppOpenAds.this.adListener.onAdDismissed();
                // Set the reference to null so isAdAvailable() returns false.
                AppOpenAds.this.appOpenAd = null;
                AdConfig.getInstance().adShowing = false;
            }
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed ad is dropped and another is loaded, so a later show does not fail again.
                Analytics.track(AdEvent.APPOPEN_SHOW_FAIL.getEventName(),null);
                AppOpenAds.this.appOpenAd = null;
                loadAd();
            }
            @Override
            public void onAdShowedFullScreenContent() {
                Analytics.track(AdEvent.APPOPEN_SHOW_SUCC.getEventName(),null);
                AdConfig.getInstance().adShowing = true;
            }
        };
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        Analytics.track(AdEvent.APPOPEN_SHOW.getEventName(),null);
        appOpenAd.show(activity);
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    /**
     * Clears the reference when that activity is destroyed. The next start or resume sets it
     * again.
     */
    @Override public void onActivityDestroyed(Activity activity) { if(this.activity==activity) this.activity=null;}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) { this.activity=activity;}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityStarted(Activity activity) { this.activity=activity;}
    @Override public void onActivityStopped(Activity activity) {}
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d("AppOpenAds", "onStart");
    }
}
