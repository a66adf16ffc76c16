/*
 * Answers the KeyDispatcher callback by handing each key event to the held host's
 * dispatchKeyEventToSuper and returning its result unchanged.
 */
package app.tasks;

import android.view.KeyEvent;

import callback.KeyDispatcher;

public final class KeyEventForwarder implements KeyDispatcher.KeyEventCallback {
    public final KeyEventHost delegate;

    public KeyEventForwarder(androidx.appcompat.app.c_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent event) {
        return this.delegate.dispatchKeyEventToSuper(event);
    }
}
