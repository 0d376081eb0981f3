/*
 * Tracks the foreground Activity through Application lifecycle callbacks, and separately holds the
 * Activity that the SDK marks as the app's non-ad page. Both are weak references, so a finished
 * Activity can be collected and readers then get null. getCurrentActivity reports nothing until
 * register has run. Calling register again moves the callbacks to the new Application.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 记录应用当前的 Activity：SDK 启动时登记生命周期回调，展示广告时从这里取 Activity
 */
public final class UnionActivityUtils implements Application.ActivityLifecycleCallbacks {
    private static final UnionActivityUtils instance = new UnionActivityUtils();
    /**
     * The reference starts empty, so get() returns null before any Activity is created or resumed.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    // 发起广告展示的应用 Activity（不是广告页）
    private WeakReference<Activity> currentNotAdActivity = new WeakReference<>(null);
    private Application application;

    public static UnionActivityUtils getInstance() {
        return instance;
    }

    /**
     * The callbacks are removed from the previous Application first; otherwise a repeated register
     * would deliver each callback twice.
     */
    public void register(Application app) {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public Activity getCurrentNotAdActivity() {
        return currentNotAdActivity.get();
    }

    public void setCurrentNotAdActivity(Activity activity) {
        // Passing null clears the value. It is never cleared on destroy; only the weak reference
        // lets it lapse.
        currentNotAdActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Recording on create as well as resume makes an Activity current before it reaches
        // onResume.
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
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
        // The value is cleared only when the destroyed Activity is the current one, so an Activity
        // that has already resumed in its place stays.
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }
}
