/*
 * A plain holder that pairs a boolean flag with a listener that takes a boolean. Nothing here
 * calls the listener.
 */
package app.helper;

public final class ToggleState {
    public ToggleListener listener;
    public boolean flag;

    public interface ToggleListener {
        void onChanged(boolean value);
    }
}
