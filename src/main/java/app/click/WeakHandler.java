/*
 * A Handler bound to the main looper, whatever thread constructs it, that reaches its target only
 * through a WeakReference.
 */
package app.click;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its activity weakly, so pending messages do not keep a closed
 * screen alive. getActivity() is null once the activity has been collected.
 */
public class WeakHandler<T> extends Handler {
    private final WeakReference<T> reference;

    public WeakHandler(T activity) {
        super(Looper.getMainLooper());
        this.reference = new WeakReference<>(activity);
    }

    /**
     * Check the result for null before use: the target may be collected before a queued message
     * runs.
     */
    public T getActivity() {
        return reference.get();
    }
}
