/*
 * Forwards the platform's back-invoked callback to the held AppCompatDelegateImpl by calling its V
 * method and nothing else.
 */
package app.tasks;

import android.window.OnBackInvokedCallback;

import androidx.appcompat.app.AppCompatDelegateImpl;

public final class BackInvokedForwarder implements OnBackInvokedCallback {
    public final AppCompatDelegateImpl delegate;

    public BackInvokedForwarder(AppCompatDelegateImpl delegate) {
        this.delegate = (delegate);
    }

    @Override
    public final void onBackInvoked() {
        delegate.V();
    }
}
