// Stand-in for androidx.lifecycle:lifecycle-process's ProcessLifecycleOwner (served only as an AAR):
// the process is CREATED, STARTED while any activity of the current application is started.
// Observers are wrapped by lifecycle-common's Lifecycling, so generated adapters run. Main thread only.
package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();

    private final ProcessLifecycle lifecycle = new ProcessLifecycle();
    private Application application;
    private int startedActivities;

    private ProcessLifecycleOwner() {}

    /** The one owner of the process; follows the current application (each Robolectric test has a new one). */
    public static LifecycleOwner get() {
        INSTANCE.follow(ActivityThread.currentApplication());
        return INSTANCE;
    }

    @Override
    public Lifecycle getLifecycle() { return lifecycle; }

    private void follow(Application app) {
        if (app == null || app == application) return;
        application = app;
        startedActivities = 0;
        // A new application is a new process: it starts with no observers.
        lifecycle.observers.clear();
        lifecycle.moveTo(Lifecycle.State.CREATED);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityStarted(Activity activity) {
                // The state never goes past STARTED; the real owner also moves to RESUMED when an
                // activity resumes.
                if (application == app && ++startedActivities == 1) lifecycle.moveTo(Lifecycle.State.STARTED);
            }
            @Override public void onActivityStopped(Activity activity) {
                // Here the process drops to CREATED as soon as the last activity stops; the real
                // owner waits 700 ms before ON_PAUSE and ON_STOP, so a quick switch between
                // activities sends no stop.
                if (application == app && startedActivities > 0 && --startedActivities == 0) lifecycle.moveTo(Lifecycle.State.CREATED);
            }
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    private final class ProcessLifecycle extends Lifecycle {
        private final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
        private State state = State.CREATED;

        @Override public State getCurrentState() { return state; }

        /** Wraps the observer and brings it up to the current state (ON_CREATE, then ON_START if started). */
        @Override public void addObserver(LifecycleObserver observer) {
            if (observers.containsKey(observer)) return;
            LifecycleEventObserver wrapped = Lifecycling.lifecycleEventObserver(observer);
            observers.put(observer, wrapped);
            for (State at = State.INITIALIZED; at.compareTo(state) < 0 && observers.get(observer) == wrapped; ) {
                Event event = Event.upFrom(at);
                at = event.getTargetState();
                wrapped.onStateChanged(ProcessLifecycleOwner.this, event);
            }
        }

        @Override public void removeObserver(LifecycleObserver observer) { observers.remove(observer); }

        void moveTo(State target) {
            while (state != target) {
                Event event = state.compareTo(target) < 0 ? Event.upFrom(state) : Event.downFrom(state);
                state = event.getTargetState();
                for (Map.Entry<LifecycleObserver, LifecycleEventObserver> e : new ArrayList<>(observers.entrySet())) {
                    if (observers.get(e.getKey()) == e.getValue()) e.getValue().onStateChanged(ProcessLifecycleOwner.this, event);
                }
            }
        }
    }
}
