/*
 * An AdMob plugin that forwards analytics events to Firebase. Once the Mobile Ads SDK reports that
 * it is initialised, the plugin creates one manager per ad format whose ad-unit string resource is
 * not empty. A manager field stays null when its resource is empty, so callers must check it
 * before use. AppConfig's testMode picks between the test and live resource ids for every format.
 * onCreate must run before logEvent, because analytics is assigned only there.
 */
package bellevel;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.garvovo.platforms.admob.ads.BannerAds;
import com.garvovo.platforms.admob.ads.InterstitialAds;
import com.garvovo.platforms.admob.ads.NativeAdManager;
import com.garvovo.platforms.admob.ads.RewardAdManager;
import com.garvovo.platforms.admob.ads.RewardedInterstitialAdManager;
import com.sogame.hhwzx.admob.R;

import data.AdParams;
import utils.Logger;

/**
 * <br>Description: BelleVel
 */
public class BelleVel extends plugin.PluginBase{

    public String moduleTag="admobapp";

    //奖励广告
    public RewardAdManager rewardAd=null;
    //插屏广告
    public InterstitialAds interstitialAd=null;
    //横幅广告
    public BannerAds bannerAd=null;
    //Native广告
    public NativeAdManager nativeAd;
    //Rewarded Interstitial Ads
    public RewardedInterstitialAdManager rewardedInterstitialAd;

    private FirebaseAnalytics analytics;//firebase statistics

    protected BelleVel() {
        // logTag is set here before the Log call below uses it; pluginName comes from PluginBase.
        logTag = moduleTag+"_"+BelleVel.class.getSimpleName();
        Log.d(logTag, "initialize: "+ moduleTag +":"+pluginName);
    }

    /**
     * <br>Description: 初始化广告管理器
     */
    @Override
    protected void onInit() {
        // The managers are created inside the completion listener, so they stay null until
        // initialisation reports back, not just until onInit returns.
        MobileAds.initialize(context, new adinit.InitListener(){
            @Override
            public void onInitialized(adinit.InitStatus initializationStatus) {
                // Example: when testMode is true this reads TEST_BANNER_AD_ID. If that string is
                // empty, bannerAd stays null and no banner manager is built.
                int bannerAdId=config.AppConfig.instance.testMode ? R.string.TEST_BANNER_AD_ID : R.string.BANNER_AD_ID;
                if(!config.AppConfig.instance.context.getResources().getString(bannerAdId).equals("")){
                    bannerAd=new BannerAds();
                }

                int nativeAdId=config.AppConfig.instance.testMode ? R.string.TEST_NATIVE_AD_ID : R.string.NATIVE_AD_ID;
                if(!config.AppConfig.instance.context.getResources().getString(nativeAdId).equals("")){
                    nativeAd=new NativeAdManager();
                }

                // The reward and interstitial checks read the _H resource names, in both test and
                // live mode.
                int rewardAdId=config.AppConfig.instance.testMode ? R.string.TEST_REWARD_AD_ID_H : R.string.REWARD_AD_ID_H;
                if(!config.AppConfig.instance.context.getResources().getString(rewardAdId).equals("")){
                    rewardAd=new RewardAdManager();
                }

                int interAdId=config.AppConfig.instance.testMode ? R.string.TEST_INTER_AD_ID_H : R.string.INTER_AD_ID_H;
                if(!config.AppConfig.instance.context.getResources().getString(interAdId).equals("")){
                    interstitialAd=new InterstitialAds();
                }

                int rewardedInterstitialAdId=config.AppConfig.instance.testMode ? R.string.TEST_RewardedInterstitialAd : R.string.RewardedInterstitialAd;
                if(!config.AppConfig.instance.context.getResources().getString(rewardedInterstitialAdId).equals("")){
                    rewardedInterstitialAd=new RewardedInterstitialAdManager();
                }
            }
        });
    }

    /**
     * onRelease leaves every manager field and analytics as they are.
     */
    @Override
    public void onRelease(){

    }

    /**
     * <br>Description: 初始化插件
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        // logEvent depends on this assignment. Without it, analytics is null and the call fails
        // inside its try block, where the error is only logged.
        analytics = FirebaseAnalytics.getInstance(activity);
    }

    /**
     * <br>Description: firebase上传日志
     */
    public void logEvent(AdParams params) {
        Log.d(logTag, "===debuglog===upLogEvent==params: "+params.toString());
        try{
            // If reading any of the three keys throws, the catch below only logs the error and no
            // event is sent.
            String eventName =params.get("eventName").asString();
            String param1 =params.get("param1").asString();
            String param2 =params.get("param2").asString();

            // Only eventName is required; when it is empty the method returns before anything
            // reaches Firebase.
            if(eventName.equals("")){
                Log.d(logTag, "===debuglog===upLogEvent==eventName or eventValue is empty: ");
                return;
            }

            Bundle bundle = new Bundle();

            // Empty params are left out of the bundle, so an event can be sent with no parameters
            // at all.
            if(!param1.equals("")){
                bundle.putString("param1", param1);
            }

            if(!param2.equals("")){
                bundle.putString("param2", param2);
            }

            analytics.logEvent(eventName, bundle);
        }catch(Exception e){
            Logger.error(logTag, "==err==upLogEvent: "+e.getMessage());
        }
    }
}
