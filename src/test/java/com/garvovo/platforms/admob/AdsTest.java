/*
 * Drives each ad kind through the bridge as the game script would, then checks the replies,
 * on-screen views and analytics events. AppHarness provides the launch, the looper clock and the
 * log readers. Event counts by prefix stand for how many loads or shows took place.
 */
package com.garvovo.platforms.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvovo.platforms.admob.ads.NativeAdManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import nativetemplates.TemplateView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import adload.LoadedAd;
import constants.AdErrorCode;
import constants.AdType;

/**
 * BannerAds measures its gap with System.currentTimeMillis, which follows the looper's clock once
 * instrumented; that clock starts near 0, so the banner test first lets 15 s pass.
 */
@Config(instrumentedPackages = "com.garvovo.platforms.admob.ads")
public class AdsTest extends AppHarness
{
    private static void assertReply(String call, String type, AdErrorCode code) throws Exception
    {
        // lastReply is null when the call has had no reply, so this throws rather than failing on
        // a value.
        JSONObject reply = lastReply(call);
        assertEquals(type, reply.getString("type"));
        // Compares the numeric err_code with getCode, so only the enum's number matters.
        assertEquals(code.getCode(), reply.getInt("err_code"));
    }

    @Test
    public void bannerShowsAtThePositionAskedHidesAndKeepsAFifteenSecondGap() throws Exception
    {
        Activity activity = launchGame();
        idle(15000);
        call("initBannerAd", "{\"pos\":\"top\"}");
        call("showBannerAd", "{}");
        idle(MobileAds.LOAD_MILLIS);
        AdView banner = find(root(activity), AdView.class);
        // The banner sits in a FrameLayout whose layout params carry the gravity; the "top" given
        // to initBannerAd must come out as Gravity.TOP.
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) ((FrameLayout) banner.getParent()).getLayoutParams()).gravity);

        call("showBannerAd", "{}");
        assertReply("showBannerAd", "fail", AdErrorCode.SHOW_SHOWING);

        call("hideBannerAd", "{}");
        assertReply("hideBannerAd", "succ", AdErrorCode.NO_ERROR);
        // The hide reply's data names the ad kind with AdType.getTypeName, so BANNER appears as
        // "banner".
        assertEquals("banner", lastReply("hideBannerAd").getJSONObject("data").getString("ad_type"));
        assertNull(find(root(activity), AdView.class));

        idle(14000);
        call("showBannerAd", "{}");
        // 14 s after the hide, a show is still refused with LOAD_INTERVAL and adds no banner; one
        // more second lets the next show through.
        assertReply("showBannerAd", "fail", AdErrorCode.LOAD_INTERVAL);
        assertNull(find(root(activity), AdView.class));
        idle(1000);
        call("showBannerAd", "{}");
        idle(MobileAds.LOAD_MILLIS);
        assertNotNull(find(root(activity), AdView.class));
        // The two replies counted are the FAIL ones at the SHOW_SHOWING and LOAD_INTERVAL checks,
        // so a banner that appears sends no showBannerAd reply.
        assertEquals(2, replies("showBannerAd").size());
    }

    @Test
    public void aBannerHiddenWhileItLoadsIsTakenDownAndCanBeShownAgain() throws Exception
    {
        Activity activity = launchGame();
        idle(15000);
        call("showBannerAd", "{}");
        // No idle between show and hide, so the hide lands while the banner is still loading.
        call("hideBannerAd", "{}");
        assertNull(find(root(activity), AdView.class));
        // A new show after such a hide must still put up a banner, so the unit is not left
        // blocked.
        call("showBannerAd", "{}");
        idle(MobileAds.LOAD_MILLIS);
        assertNotNull(find(root(activity), AdView.class));
    }

    @Test
    public void interstitialRepliesOnDismissAndReloadsAfterEachShow() throws Exception
    {
        launchGame();
        call("initInterstitialAd", "{}");
        call("showInterstitialAd", "{}");
        // Nothing is sent while the ad is on screen; the reply arrives only once it is dismissed,
        // DISPLAY_MILLIS later.
        assertNull(lastReply("showInterstitialAd"));
        idle(LoadedAd.DISPLAY_MILLIS);
        assertReply("showInterstitialAd", "succ", AdErrorCode.NO_ERROR);
        // Two load successes: the first load and the reload after the single show.
        assertEquals(2, count(events(), "logEvent: interstitial_load_succ"));
        assertEquals(1, count(events(), "logEvent: interstitial_show_succ"));
    }

    @Test
    public void rewardedAdGivesSuccWhenEarnedAndSkipWhenClosedEarly() throws Exception
    {
        launchGame();
        call("initRewardAd", "{}");
        // initRewardAd only reports readiness; a loaded unit answers SUCC with NO_ERROR.
        assertReply("initRewardAd", "succ", AdErrorCode.NO_ERROR);
        call("showRewardAd", "{}");
        idle(LoadedAd.DISPLAY_MILLIS);
        assertReply("showRewardAd", "succ", AdErrorCode.NO_ERROR);

        LoadedAd.closeNextEarly();
        call("showRewardAd", "{}");
        // After closeNextEarly, the next show is expected to end as skip with REWARD_FAIL and to
        // log one reward_rewarded_skip event.
        assertReply("showRewardAd", "skip", AdErrorCode.REWARD_FAIL);
        assertEquals(1, count(events(), "logEvent: reward_rewarded_skip"));
    }

    @Test
    public void aShowWhileTheNextAdLoadsSaysLoadingAndStartsNoOtherLoad() throws Exception
    {
        launchGame();
        call("showRewardAd", "{}");
        // The trailing space makes the prefix match only the load-start events, not
        // reward_load_succ and the like.
        long loads = count(events(), "logEvent: reward_load ");
        call("initRewardAd", "{}");
        call("showRewardAd", "{}");
        assertReply("initRewardAd", "fail", AdErrorCode.LOAD_LOADING);
        assertReply("showRewardAd", "fail", AdErrorCode.LOAD_LOADING);
        // The same count before and after shows that neither the init nor the second show started
        // another request.
        assertEquals(loads, count(events(), "logEvent: reward_load "));
    }

    @Test
    public void nativeAdShowsInItsTemplateHidesAndShowsAgain() throws Exception
    {
        Activity activity = launchGame();
        call("initNativeTemplateAd", "{}");
        assertReply("initNativeTemplateAd", "succ", AdErrorCode.NO_ERROR);
        call("showNativeAd", "{}");
        assertReply("showNativeAd", "succ", AdErrorCode.NO_ERROR);
        TemplateView template = find(root(activity), TemplateView.class);
        // The native template is pinned to the bottom through its parent FrameLayout's gravity.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) ((FrameLayout) template.getParent()).getLayoutParams()).gravity);
        assertNotNull(find(template, TextView.class).getText());

        call("showNativeAd", "{}");
        assertReply("showNativeAd", "fail", AdErrorCode.SHOW_SHOWING);
        call("hideNativeAd", "{}");
        assertNull(find(root(activity), TemplateView.class));
        // Gives the next native ad time to load after the hide before it is shown again.
        idle(MobileAds.LOAD_MILLIS);
        call("showNativeAd", "{}");
        assertNotNull(find(root(activity), TemplateView.class));
    }

    @Test
    public void aNativeAdThatFailedToLoadIsRequestedAgain() throws Exception
    {
        launchGame();
        NativeAdManager manager = new NativeAdManager();
        manager.loadAds(AdType.NATIVE_FEED, "no-fill", 0);
        idle(MobileAds.LOAD_MILLIS);
        long loads = count(events(), "logEvent: native_load ");
        manager.loadAds(AdType.NATIVE_FEED, "no-fill", 0);
        // After the first load has settled, a second loadAds with the same id must log one more
        // native_load event, so a failed load does not block a new request.
        assertEquals(loads + 1, count(events(), "logEvent: native_load "));
    }
}
