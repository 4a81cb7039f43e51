/*
 * Runs the app from the command line: main runs the single Robolectric test through JUnitCore and
 * exits with 0 or 1. run follows the launcher intent to the splash and advances the main looper
 * one second at a time until the splash starts its next activity, then opens that activity. After
 * that, each input line becomes a reflective call to a static MainJSBridge method, followed by
 * AFTER_CALL of looper time and a print. lastScreen holds the last printed screen, so only screens
 * that changed are written.
 */
package com.garvovo.platforms.admob;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would, in Robolectric: the launcher intent opens the splash, the main
 * looper runs through its countdown, and the screen it starts opens. Then it plays the game
 * script: each line of standard input, "METHOD PAYLOAD", goes to MainJSBridge.METHOD. Prints each
 * screen's views and the app's log, where the replies to the game script show as "runJS" lines.
 * Run with: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher
{
    /** How long the looper runs after each call: long enough for a full-screen ad to be closed. */
    private static final Duration AFTER_CALL = Duration.ofSeconds(5);

    /**
     * This starts empty, so the first print always shows, because a real screen text begins with
     * "== screen:".
     */
    private String lastScreen = "";

    public static void main(String[] args)
    {
        // JUnitCore runs the class under its RobolectricTestRunner, which sets up the Android
        // environment that run() needs; calling run() directly would not do this.
        org.junit.runner.Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures())
        {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception
    {
        // Every android.util.Log call now goes to standard output, and this is where the runJS
        // replies appear.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(launch);

        Intent next = null;
        // There are at most 60 one-second steps; if the splash starts nothing in that time, next
        // stays null and start(next) fails on it.
        for (int second = 0; next == null && second < 60; second++)
        {
            // The splash is printed before each step, so every tick of the countdown text shows
            // once.
            print(splash);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity game = start(next);
        // This runs whatever the game screen posted during setup before its first print.
        shadowOf(Looper.getMainLooper()).idle();
        print(game);

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; )
        {
            line = line.trim();
            if (line.isEmpty())
            {
                continue;
            }
            // A limit of 2 keeps the spaces inside the payload, so "upLogEvent {\"a\": 1}" splits
            // into "upLogEvent" and "{\"a\": 1}"; a bare name gets an empty payload.
            String[] call = line.split("\\s+", 2);
            String payload = call.length > 1 ? call[1] : "";
            System.out.println("> " + call[0] + " " + payload);
            Method method = findCall(call[0]);
            if (method == null)
            {
                System.out.println("no such call: " + call[0]);
                continue;
            }
            // Invoking with a null target works only for static methods. A method with parameters
            // gets just the payload string, so a method that takes anything else fails inside
            // invoke.
            if (method.getParameterCount() == 0)
            {
                method.invoke(null);
            }
            else
            {
                method.invoke(null, payload);
            }
            shadowOf(Looper.getMainLooper()).idleFor(AFTER_CALL);
            print(game);
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException
    {
        // The target class is taken from the intent's component name, so the launcher entry or the
        // splash decides which activity is built.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Method findCall(String name)
    {
        // getMethods() also lists inherited public methods. The first name match wins, and because
        // their order is not specified, it is unclear which overload gets called.
        for (Method method : MainJSBridge.class.getMethods())
        {
            if (method.getName().equals(name))
            {
                return method;
            }
        }
        return null;
    }

    /** Prints the activity's visible views, with their texts, when they differ from the last print. */
    private void print(Activity activity)
    {
        StringBuilder screen = new StringBuilder("== screen: " + activity.getClass().getSimpleName() + "\n");
        describe(activity.getWindow().getDecorView(), "  ", screen);
        if (!screen.toString().equals(lastScreen))
        {
            System.out.print(screen);
            lastScreen = screen.toString();
        }
    }

    private static void describe(View view, String indent, StringBuilder out)
    {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        // Every TextView subclass, such as Button, also gets its text printed.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.append(indent).append(view.getClass().getSimpleName()).append(text).append('\n');
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                describe(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
