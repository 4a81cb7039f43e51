/*
 * Static entry points the game script calls with a single payload string. Each one holds no state
 * and passes the payload unchanged to the same-named method on BridgeHandler.instance, so any
 * reply reaches the script through BridgeHandler, never through a return value. getUserInfo is the
 * one exception: it takes no payload and does nothing.
 */
package com.garvovo.platforms.admob;

import bridge.BridgeHandler;

/**
 * Changing a method's name, its static modifier or its single String parameter breaks the script's
 * call to it.
 */
public class MainJSBridge
{
    // 供游戏js调用的入口类，方法名不要进行java混淆，直接将调用转给BridgeHandler实例去处理
    public static void getAppInfo(String payload)
    {
        // BridgeHandler.instance is dereferenced without a check, so it must be set before the
        // script makes its first call.
        BridgeHandler.instance.getAppInfo(payload);
    }

    public static void getLaunchData(String payload)
    {
        BridgeHandler.instance.getLaunchData(payload);
    }

    public static void hideBannerAd(String payload)
    {
        BridgeHandler.instance.hideBannerAd(payload);
    }


    public static void hideLoading(String payload)
    {
        BridgeHandler.instance.hideLoading(payload);
    }

    public static void hideNativeAd(String payload)
    {
        BridgeHandler.instance.hideNativeAd(payload);
    }

    public static void initBannerAd(String payload)
    {
        BridgeHandler.instance.initBannerAd(payload);
    }

    public static void initInterstitialAd(String payload)
    {
        BridgeHandler.instance.initInterstitialAd(payload);
    }

    public static void initNativeFeedAd(String payload)
    {
        BridgeHandler.instance.initNativeFeedAd(payload);
    }

    public static void initNativeTemplateAd(String payload)
    {
        BridgeHandler.instance.initNativeTemplateAd(payload);
    }

    public static void initRewardAd(String payload)
    {
        BridgeHandler.instance.initRewardAd(payload);
    }
    /**
     * Unlike the others, script calls here get no reply.
     */
    public static void getUserInfo()
    {
    }

    public static void getUuid(String payload)
    {
        BridgeHandler.instance.getUuid(payload);
    }

    public static void naviToApp(String payload)
    {
        BridgeHandler.instance.naviToApp(payload);
    }


    public static void setItem(String payload)
    {
        BridgeHandler.instance.setItem(payload);
    }


    public static void showBannerAd(String payload)
    {
        BridgeHandler.instance.showBannerAd(payload);
    }

    public static void showInterstitialAd(String payload)
    {
        BridgeHandler.instance.showInterstitialAd(payload);
    }

    public static void showNativeAd(String payload)
    {
        BridgeHandler.instance.showNativeAd(payload);
    }

    public static void showRewardAd(String payload)
    {
        BridgeHandler.instance.showRewardAd(payload);
    }

    public static void upLogEvent(String payload)
    {
        BridgeHandler.instance.upLogEvent(payload);
    }



}
