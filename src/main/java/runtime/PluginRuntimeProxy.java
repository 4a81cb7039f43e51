/*
 * Gives the engine's plugin-runtime interface an object tied to the game activity; it only stores
 * that activity.
 */
package runtime;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * The runtime proxy handed to the LayaAir engine: the activity the engine runs in.
 */
public class PluginRuntimeProxy implements IPluginRuntimeProxy
{
    private final Activity activity;

    public PluginRuntimeProxy(Activity activity)
    {
        this.activity = activity;
    }
}
