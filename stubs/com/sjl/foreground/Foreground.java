/*
 * Stand-in for the Foreground library (com.sjl.foreground), which no registry serves: only the
 * members the app calls. It tracks the activities that are resumed through the application's
 * activity lifecycle callbacks, so isForeground() tells whether the app is in front.
 */
package com.sjl.foreground;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground instance;
    private Application application;
    private int resumed;

    /** Registers once per application (a host such as Robolectric may start several in one process). */
    public static Foreground init(Application application) {
        if (instance == null) {
            instance = new Foreground();
        }
        if (instance.application != application) {
            instance.application = application;
            instance.resumed = 0;
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static Foreground get() {
        if (instance == null) {
            throw new IllegalStateException("Foreground is not initialised: call init(Application) first");
        }
        return instance;
    }

    public boolean isForeground() {
        return resumed > 0;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumed = Math.max(0, resumed - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
