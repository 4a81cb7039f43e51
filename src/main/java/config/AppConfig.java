/*
 * Holds the app's settings. onAppCreate builds the plugin, lays a loading cover over the game view
 * and publishes the bridge, in that order. The other lifecycle methods only forward to the plugin.
 */
package config;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import bellevel.BelleVel;
import bridge.BridgeHandler;

/**
 * The app's settings, and the part that takes over the game screen once the engine's view is in
 * place: it starts the BelleVel plugin (ads and analytics) and opens the bridge to the game script.
 */
public class AppConfig
{
    public static final AppConfig instance = new AppConfig();

    /** Loads the ad network's test unit ids (the TEST_ strings) instead of the publisher's. */
    public boolean testMode = true;
    /** Engine options: the game is packed in the app (localize) and started from gameUrl. */
    public String localize = "true";
    public String gameUrl = "http://stand.alone.version/index.js";

    /**
     * Application context, read by Analytics when it logs events.
     */
    public Activity activity;
    public Context context;
    private BelleVel plugin;

    public void onAppCreate(Activity activity, Bundle savedInstanceState)
    {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        try
        {
            // The constructor is found by reflection and made accessible, so the plugin can be
            // built even when its no-argument constructor is not public.
            java.lang.reflect.Constructor<BelleVel> constructor = BelleVel.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            plugin = constructor.newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            // Any reflection failure stops onAppCreate before a bridge is published.
            throw new IllegalStateException("BelleVel cannot be created", e);
        }
        // The plugin runs onCreate before the BridgeHandler is made, so the handler always gets a
        // plugin that has been set up.
        plugin.onCreate(activity, savedInstanceState);

        // Covers the game view until the game script calls hideLoading.
        TextView loadingCover = new TextView(activity);
        loadingCover.setText("Loading…");
        loadingCover.setTextColor(Color.WHITE);
        loadingCover.setBackgroundColor(Color.BLACK);
        loadingCover.setGravity(Gravity.CENTER);
        // addContentView puts the cover above the existing content at full size, so it hides the
        // game until BridgeHandler removes it.
        activity.addContentView(loadingCover, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        BridgeHandler.instance = new BridgeHandler(activity, plugin, loadingCover);
    }

    public void onAppResume()
    {
        // Must come after onAppCreate, because plugin stays null until then.
        plugin.onResume();
    }

    public void onAppPause()
    {
        plugin.onPause();
    }

    public void onAppRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
