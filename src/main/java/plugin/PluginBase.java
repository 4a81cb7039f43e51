/*
 * Base for app parts started by the game screen. Subclasses supply onInit and onRelease and may
 * override the lifecycle hooks, which do nothing by default.
 */
package plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * A part of the app that the game screen starts: onCreate keeps the context and runs onInit.
 */
public abstract class PluginBase
{
    public String logTag = "PluginBase";
    public String pluginName = getClass().getSimpleName();
    protected Context context;

    protected abstract void onInit();

    public abstract void onRelease();

    public void onCreate(Activity activity, Bundle savedInstanceState)
    {
        // context is set before onInit so that onInit can use it. It is the activity itself, not
        // the application context.
        context = activity;
        onInit();
    }

    public void onResume()
    {
    }

    public void onPause()
    {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
    }
}
