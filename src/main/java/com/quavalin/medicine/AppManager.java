/*
 * Tracks live activities as lifecycle callbacks. onActivityCreated pushes each activity and
 * onActivityDestroyed removes it, so the stack keeps creation order and its top is the newest
 * activity still alive; the other callbacks do nothing. Both finishing methods iterate over a
 * copy, so removals from the stack cannot disturb the loop.
 */
package com.quavalin.medicine;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 界面栈：AppContext 注册后记录每个创建了的 Activity，销毁时移除
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

    private static AppManager sInstance;

    private final Stack<Activity> mActivityStack = new Stack<>();

    public static synchronized AppManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    private AppManager() {
    }

    /**
     * 最后创建的界面，即当前界面；没有时为 null
     */
    public Activity currentActivity() {
        // Returns the most recently created activity that has not been destroyed; the stack does
        // not track resume order.
        return mActivityStack.isEmpty() ? null : mActivityStack.lastElement();
    }

    /**
     * 结束该类的所有界面
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            // Matches the exact class only, so subclasses of cls are left running.
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * 结束所有界面
     */
    public void finishAllActivity() {
        List<Activity> activities = new ArrayList<>(mActivityStack);
        // The stack is cleared before finishing, so the later onActivityDestroyed calls find
        // nothing left and their remove just returns false.
        mActivityStack.clear();
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivityStack.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivityStack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
