/*
 * Keeps one process-wide tracker that reports the current top activity. It prefers the last
 * element of a shared activity stack and falls back to a weakly held activity.
 */
package app.helper;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public final class ActivityTracker {

    public static final ActivityTracker INSTANCE = new ActivityTracker();

    /** The same tracker, under the name the Kotlin callers use. */
    public static final ActivityTracker instance = INSTANCE;

    /**
     * The stack is public and mutable, and whoever fills it decides the order. getTopActivity
     * always treats the last element as the top.
     */
    public LinkedList<Activity> activityStack;

    public WeakReference<Activity> weakActivity;

    public final Activity getTopActivity() {
        if (activityStack != null && !activityStack.isEmpty()) {
            LinkedList<Activity> linkedList = activityStack;
            return linkedList.get(linkedList.size() - 1);
        }
        // When the stack is null or empty, the weak reference is used instead. It yields null once
        // its activity has been collected.
        WeakReference<Activity> weakReference = weakActivity;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }
}
