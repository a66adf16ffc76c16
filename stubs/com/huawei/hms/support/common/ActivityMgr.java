// Stand-in for Huawei HMS's ActivityMgr (not served): keeps the activity on top, as HMS does for its dialogs.
package com.huawei.hms.support.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public enum ActivityMgr {
    INST;

    /**
     * Nothing in this stub reads this field back, while HMS's ActivityMgr hands it out through
     * getCurrentActivity().
     */
    private Activity current;

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { current = activity; }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { current = activity; }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { if (current == activity) current = null; }
        });
    }
}
