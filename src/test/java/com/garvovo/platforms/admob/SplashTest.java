/*
 * Drives AppSplashActivity from the launcher intent in the harness's idle steps and checks the
 * splash flow against MobileAds.LOAD_MILLIS and LoadedAd.DISPLAY_MILLIS. In the default setup the
 * countdown keeps running while the app-open ad shows, and only dismissing the ad opens
 * MainActivity, once, and finishes the splash. With testMode off, the countdown alone opens the
 * game at about five seconds. The other tests call AppOpenAds directly: a late load is kept but
 * not shown, a loaded ad expires at four hours, and a failed show drops the ad and loads a new
 * one.
 */
package com.garvovo.platforms.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.garvovo.laya.MainActivity;
import com.garvovo.platforms.admob.ads.AppOpenAds;
import com.google.android.gms.ads.MobileAds;
import com.sogame.hhwzx.admob.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import adload.LoadedAd;
import config.AdConfig;
import config.AppConfig;

public class SplashTest extends AppHarness
{
    private AppSplashActivity launchSplash()
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The manifest's launcher entry must point at the splash, not at the game.
        assertEquals(AppSplashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(AppSplashActivity.class, launch).setup().get();
    }

    @Test
    public void countsDownShowsTheAppOpenAdAndOpensTheGameOnceWhenItIsDismissed()
    {
        AppSplashActivity splash = launchSplash();
        TextView timer = splash.findViewById(R.id.jh_splash_timer);
        // The pattern accepts either of two seconds, which gives one second of slack in how the
        // countdown rounds at setup.
        assertTrue(timer.getText().toString().matches("[45] s"));
        idle(MobileAds.LOAD_MILLIS);
        assertTrue(timer.getText().toString().matches("[34] s"));
        assertTrue(AdConfig.getInstance().adShowing);
        assertEquals(1, count(events(), "logEvent: appopen_show_succ "));
        // While the ad shows, the game must not start, even though the countdown is still running.
        assertNull(shadowOf(splash).getNextStartedActivity());

        idle(LoadedAd.DISPLAY_MILLIS);
        Intent game = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertFalse(AdConfig.getInstance().adShowing);
        assertTrue(splash.isFinishing());

        // Ten more seconds pass, far beyond the countdown, and no second start may follow the one
        // caused by the dismissal.
        idle(10000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void opensTheGameOnTimeoutWithoutAnAd()
    {
        AppConfig.instance.testMode = false;
        AppSplashActivity splash = launchSplash();
        // The game opens between 4900 and 5100 ms after launch.
        idle(4900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(0, AdConfig.getInstance().remainingMillis);
    }

    @Test
    public void dropsAnAdThatLoadsAfterTheSplashIsOver()
    {
        AppSplashActivity splash = launchSplash();
        idle(3000);
        // By 3000 ms the splash is over, so the load below happens after it.
        assertEquals(0, AdConfig.getInstance().remainingMillis);
        splash.appOpenAds.loadAd();
        idle(MobileAds.LOAD_MILLIS);
        assertTrue(splash.appOpenAds.isAdAvailable());
        // The late ad is kept for later use but is never shown on the finished splash.
        assertFalse(AdConfig.getInstance().adShowing);
    }

    @Test
    public void anAppOpenAdIsFreshForFourHours() throws Exception
    {
        AppOpenAds ads = launchSplash().appOpenAds;
        idle(3000);
        ads.loadAd();
        idle(MobileAds.LOAD_MILLIS);
        assertTrue(ads.isAdAvailable());
        Field loadTime = AppOpenAds.class.getDeclaredField("loadTimeMillis");
        loadTime.setAccessible(true);
        // An ad that is one minute short of 4 × 3,600,000 = 14,400,000 ms old is still fresh.
        loadTime.setLong(ads, new java.util.Date().getTime() - 4 * 3600000L + 60000);
        assertTrue(ads.isAdAvailable());
        // An ad that is four hours old, plus the few milliseconds the test takes, is stale.
        loadTime.setLong(ads, new java.util.Date().getTime() - 4 * 3600000L);
        assertFalse(ads.isAdAvailable());
    }

    @Test
    public void showsOnTheActivityInFrontAndReloadsAfterAFailedShow()
    {
        ActivityController<AppSplashActivity> splash = Robolectric.buildActivity(AppSplashActivity.class).setup();
        AppOpenAds ads = splash.get().appOpenAds;
        idle(3000);
        ads.loadAd();
        idle(MobileAds.LOAD_MILLIS);
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        // Destroying the splash leaves the other activity in front, and the show must still appear
        // there.
        splash.pause().stop().destroy();
        ads.showAd();
        // idle(0) runs the tasks already posted without moving the clock.
        idle(0);
        assertTrue(AdConfig.getInstance().adShowing);
        idle(LoadedAd.DISPLAY_MILLIS);

        ads.loadAd();
        idle(MobileAds.LOAD_MILLIS);
        other.pause().stop().destroy();
        ads.showAd();
        idle(0);
        // With no activity left, the show fails once, the ad is dropped, and a reload makes a new
        // one available after LOAD_MILLIS.
        assertEquals(1, count(events(), "logEvent: appopen_show_fail "));
        assertFalse(ads.isAdAvailable());
        idle(MobileAds.LOAD_MILLIS);
        assertTrue(ads.isAdAvailable());
    }
}
