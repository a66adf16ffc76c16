package app.helper;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public final class ActivityTracker {

    public static final ActivityTracker INSTANCE = new ActivityTracker();

    public LinkedList<Activity> activityStack;

    public WeakReference<Activity> weakActivity;

    public final Activity getTopActivity() {
        if (activityStack != null && !activityStack.isEmpty()) {
            LinkedList<Activity> linkedList = activityStack;
            return linkedList.get(linkedList.size() - 1);
        }
        WeakReference<Activity> weakReference = weakActivity;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }
}
