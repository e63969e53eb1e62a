/*
 * Tracks open activities in a process-wide stack of weak references, so they can be removed one at
 * a time or finished all together. The singleton and the stack are both static and created lazily.
 * The stack exists only after the first pushActivity, so popActivity and removeAllActivities
 * depend on a push having happened first. Weak references leave each activity free to be
 * garbage-collected, and a collected entry then reads as null.
 */
package com.quavalin.medicine.utils;

import android.app.Activity;

import com.ueueo.log.Logger;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class ActivityStackManager {

    public static ActivityStackManager instance;
    public static Stack<WeakReference<Activity>> activityStack;

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    private ActivityStackManager() {

    }

    public void pushActivity(Activity activity) {
        WeakReference<Activity> reference = new WeakReference<>(activity);
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.push(reference);
        Logger.i("ActivityStackManager push stack size = %d", activityStack.size());
    }

    public boolean isEmpty() {
        // the stack is created lazily on the first push
        return activityStack == null || activityStack.empty();
    }

    public void popActivity(Activity activity) {
        // Searches from the top down, so if the same activity was pushed twice, the most recent
        // entry is the one removed.
        for (int i = activityStack.size() - 1; i >= 0; i -= 1) {
            WeakReference<Activity> weak = activityStack.get(i);
            if (weak != null) {
                Activity act = weak.get();
                if (act == activity) {
                    activityStack.remove(weak);
                    break;
                }
            }
        }
        Logger.i("ActivityStackManager pop stack size = %d", activityStack.size());
    }

    public void removeAllActivities() {
        for (int i = activityStack.size() - 1; i >= 0; i -= 1) {
            WeakReference<Activity> weak = activityStack.get(i);
            if (weak != null) {
                Activity act = weak.get();
                if (act != null) {
                    act.finish();
                }
            }
            activityStack.remove(weak);
        }
    }
}
