// Stand-in for the LayaAir game engine: a placeholder view, no game script runs.
package layaair.game.Market;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    private static final String TAG = "LayaGame";

    private final Activity activity;
    private final Map<String, String> options = new HashMap<>();
    private IPluginRuntimeProxy runtimeProxy;
    private FrameLayout view;
    private String state = "created";

    public GameEngine(Activity activity) {
        this.activity = activity;
    }

    /** The way the app runs a reply in the game script: the stand-in only logs the script. */
    public static void runJS(String script) {
        Log.d(TAG, "runJS: " + script);
    }

    @Override public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) { runtimeProxy = proxy; }

    /**
     * Options are stored but never read, while the real engine takes settings such as the game's
     * address from them.
     */
    @Override public void game_plugin_set_option(String key, String value) { options.put(key, value); }

    @Override
    public void game_plugin_init(int flags) {
        // Flags and options are ignored: a fixed label stands where the real engine creates its
        // rendering view and starts the game.
        TextView label = new TextView(activity);
        label.setText("LayaAir game");
        label.setTextColor(Color.WHITE);
        label.setTextSize(24);
        view = new FrameLayout(activity);
        view.setBackgroundColor(Color.rgb(0x20, 0x30, 0x40));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setState("initialized");
    }

    @Override public Object game_plugin_get_view() { return view; }

    @Override public void game_plugin_onResume() { setState("resumed"); }

    @Override public void game_plugin_onPause() { setState("paused"); }

    @Override public void game_plugin_onDestory() { setState("destroyed"); }

    private void setState(String next) {
        state = next;
        Log.d(TAG, "engine " + next);
    }
}
