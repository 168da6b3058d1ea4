// Stand-in for firebase-perf's AppStartTrace (not served): nothing is uploaded; it measures the
// time from registration to the first activity's onCreate, onStart and onResume and logs it.
package com.google.firebase.perf.metrics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

public final class AppStartTrace implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppStartTrace";
    private static volatile AppStartTrace instance;

    private Application application;
    private boolean registered;
    private long registerTime;
    private long onCreateTime;
    private long onStartTime;
    private long onResumeTime;

    private AppStartTrace() {
    }

    public static AppStartTrace getInstance() {
        if (instance == null) {
            synchronized (AppStartTrace.class) {
                if (instance == null) {
                    instance = new AppStartTrace();
                }
            }
        }
        return instance;
    }

    public synchronized void registerActivityLifecycleCallbacks(Context context) {
        if (registered) {
            return;
        }
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            application = (Application) app;
            application.registerActivityLifecycleCallbacks(this);
            registerTime = SystemClock.elapsedRealtime();
            registered = true;
        }
    }

    public synchronized void unregisterActivityLifecycleCallbacks() {
        if (!registered) {
            return;
        }
        application.unregisterActivityLifecycleCallbacks(this);
        registered = false;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (onCreateTime == 0) {
            onCreateTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        if (onStartTime == 0) {
            onStartTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        if (onResumeTime != 0) {
            return;
        }
        onResumeTime = SystemClock.elapsedRealtime();
        Log.i(TAG, "app start " + activity.getClass().getSimpleName() + " : create "
                + (onCreateTime - registerTime) + " ms, start " + (onStartTime - registerTime)
                + " ms, resume " + (onResumeTime - registerTime) + " ms");
        // the first resume ends the app start trace
        unregisterActivityLifecycleCallbacks();
    }

    @Override
    public void onActivityPaused(Activity activity) {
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
