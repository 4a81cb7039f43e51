/*
 * Checks pieces below the ad managers, each reached directly rather than through the bridge.
 * reported() collects the messages of Ads-tagged log entries that carry an IllegalStateException,
 * which is how the load task and the banner tasks must report failures in place of throwing. The
 * lifecycle test counts onStart entries in the AppOpenAds log to see when the generated adapter
 * calls through, and the last test fixes the order in which AdUnit.checkShowState picks its error.
 */
package com.garvovo.platforms.admob.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

import com.garvovo.platforms.admob.AppHarness;
import com.garvovo.platforms.admob.AppSplashActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.h_2;
import com.google.android.gms.ads.j_2;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import adload.AdLoadCallback;
import adload.AdLoadTask;
import adresult.AdCallback;
import adresult.ResultCallback;
import base.AdUnit;
import config.AppConfig;
import constants.AdErrorCode;
import constants.AdStatus;
import data.AdParams;

public class SdkPiecesTest extends AppHarness
{
    private static List<String> reported()
    {
        return ShadowLog.getLogsForTag("Ads").stream()
            .filter(item -> item.throwable instanceof IllegalStateException)
            .map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void aRequestConfigurationHasItsDefaultsAndHandsOutCopies()
    {
        // The assertions require each d() call to return a separate list: an item added to one
        // list is not in the next.
        e_2 configuration = new e_2.a_2().a();
        assertEquals("", configuration.a());
        assertEquals(-1, configuration.b());
        assertEquals(-1, configuration.c());
        configuration.d().add("device");
        assertTrue(configuration.d().isEmpty());
        assertEquals(List.of("MA", "T", "PG", "G"), e_2.e);
    }

    @Test
    public void loadAndViewTasksReportAnIllegalStateWithTheirLabelInsteadOfThrowing()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] called = {false};
        // With a null second argument, the task must log its label under Ads and never call
        // onAdLoaded.
        new AdLoadTask(activity, null, new AdRequest.Builder().build(), new AdLoadCallback()
        {
            @Override
            public void onAdLoaded(adload.LoadedAd ad)
            {
                called[0] = true;
            }
        }).run();
        // Posted callbacks run here, so a late onAdLoaded would still be caught.
        idle(0);
        assertEquals(List.of("InterstitialAd.load"), reported());
        assertTrue(!called[0]);

        AdView banner = new AdView(activity);
        banner.loadAd(new AdRequest.Builder().build());
        banner.setAdSize(AdSize.a(activity, 320));
        banner.setAdUnitId("ca-app-pub-1/2");
        new h_2(banner).run();
        new j_2(banner).run();
        banner.a();
        banner.a();
        new h_2(banner).run();
        new j_2(banner).run();
        // The whole list is compared, so an extra report, a missing one or a different order all
        // fail the test.
        assertEquals(List.of("InterstitialAd.load", "BaseAdView.loadAd", "BaseAdView.destroy",
            "BaseAdView.pause", "BaseAdView.resume"), reported());
    }

    @Test
    public void theLifecycleAdapterRunsOnStartForTheProcessStartOnly()
    {
        // Setting up the splash starts the process lifecycle, and the adapter must log onStart
        // exactly once for it.
        Robolectric.buildActivity(AppSplashActivity.class).setup();
        assertEquals(1, ShadowLog.getLogsForTag("AppOpenAds").stream().filter(item -> item.msg.equals("onStart")).count());

        AppConfig.instance.testMode = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppOpenAds_LifecycleAdapter adapter = new AppOpenAds_LifecycleAdapter(new AppOpenAds(activity, new AdCallback()
        {
            public void onAdLoaded()
            {
            }

            public void onAdDismissed()
            {
            }
        }));
        // The log is cleared after the AppOpenAds is built, so only entries made by callMethods
        // are counted.
        ShadowLog.clear();
        // With onAny true, and with ON_STOP, the adapter must call nothing.
        adapter.callMethods(null, Lifecycle.Event.ON_START, true, null);
        adapter.callMethods(null, Lifecycle.Event.ON_STOP, false, null);
        assertEquals(0, ShadowLog.getLogsForTag("AppOpenAds").size());
        MethodCallsLogger logger = new MethodCallsLogger();
        // A MethodCallsLogger approves a given method only once, so these two calls add one entry
        // and the null-logger call below adds another: 2 in all.
        adapter.callMethods(null, Lifecycle.Event.ON_START, false, logger);
        adapter.callMethods(null, Lifecycle.Event.ON_START, false, logger);
        adapter.callMethods(null, Lifecycle.Event.ON_START, false, null);
        assertEquals(2, ShadowLog.getLogsForTag("AppOpenAds").size());
    }

    @Test
    public void aShowIsStoppedByTheFirstFailingStateInOrder()
    {
        AdUnit unit = new AdUnit()
        {
            public void load()
            {
            }

            public void show(AdParams params, ResultCallback callback)
            {
            }
        };
        // The chained assignment sets both flags true.
        unit.visible = unit.loading = true;
        // valid is checked first, so INIT_NOT_INIT wins even while visible and loading are set.
        assertEquals(AdErrorCode.INIT_NOT_INIT.getCode(), unit.checkShowState(AdStatus.FAIL, AdErrorCode.NO_ERROR).getCode());
        unit.valid = true;
        assertEquals(AdErrorCode.SHOW_SHOWING.getCode(), unit.checkShowState(AdStatus.FAIL, AdErrorCode.NO_ERROR).getCode());
        unit.visible = false;
        assertEquals(AdErrorCode.LOAD_LOADING.getCode(), unit.checkShowState(AdStatus.FAIL, AdErrorCode.NO_ERROR).getCode());
        unit.loading = false;
        assertEquals(AdErrorCode.LOAD_NOT_LOADED.getCode(), unit.checkShowState(AdStatus.FAIL, AdErrorCode.NO_ERROR).getCode());
        unit.loaded = true;
        // Once every state passes, the code passed in is returned unchanged.
        assertEquals(AdErrorCode.SHOW_FAIL.getCode(), unit.checkShowState(AdStatus.FAIL, AdErrorCode.SHOW_FAIL).getCode());
    }
}
