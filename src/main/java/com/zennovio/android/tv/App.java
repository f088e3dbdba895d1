/*
 * Sets up the app-wide singleton at start, sends crashes to CrashActivity, and tracks the current
 * activity through the lifecycle callbacks. Main-thread work goes through one Handler on the main
 * Looper and background work through a cached thread pool; both are static, so callers need no App
 * reference.
 */
package com.zennovio.android.tv;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.google.gson.Gson;
import com.zennovio.android.tv.ui.activity.CrashActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: holds the current activity and the shared Gson, runs work on the main thread
 * (post, removeCallbacks) and in the background (execute).
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate, so it is null for any code that runs before Application.onCreate.
     */
    public static App instance;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool starts a new thread when none is idle, so many execute calls at once run side
     * by side in no fixed order.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * The last activity created or resumed; null once that one is destroyed and before another is
     * created or resumes.
     */
    public Activity activity;
    public final Gson gson = new Gson();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CaocConfig.Builder.create().errorActivity(CrashActivity.class).apply();
        registerActivityLifecycleCallbacks(this);
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void post(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        post(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        if (runnable != null) handler.removeCallbacks(runnable);
    }

    public static void cancel(Runnable runnable) {
        removeCallbacks(runnable);
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is still the current one, so destroying an older
        // activity behind it keeps the reference.
        if (this.activity == activity) this.activity = null;
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
}
