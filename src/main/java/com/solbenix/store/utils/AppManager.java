/*
 * Stack of the live activities, filled by AppAutoInitializer's lifecycle callbacks.
 */
package com.solbenix.store.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * All state is static. The instance from getAppManager only gives access to the one shared stack.
 */
public class AppManager {

    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    public static AppManager getAppManager() {
        return instance;
    }

    /**
     * Hands out the live stack itself, so whatever a caller changes in it changes the manager's
     * record.
     */
    public static Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Activity currentActivity() {
        // The most recently added activity counts as current. When none are open, this returns
        // null.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishActivity(Class<?> cls) {
        // Iterates over a copy so the stack may change through the lifecycle callbacks while
        // finishing. Classes are matched exactly, so subclasses are left alone.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) activity.finish();
        }
    }

    /**
     * Finishes every activity except those of the given class.
     */
    public void finishExcludeActivityAllActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.getClass().equals(cls)) activity.finish();
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        // The stack is emptied at once, before the activities are destroyed. Their later
        // removeActivity calls then find nothing to remove.
        activityStack.clear();
    }

    /**
     * Only finishes the activities; the process itself is not ended here.
     */
    public void AppExit() {
        finishAllActivity();
    }
}
