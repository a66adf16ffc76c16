/*
 * Keeps an AppCompatDelegateImpl as an implementation of ContentFrameLayout.a_2, with no methods
 * of its own.
 */
package app.tasks;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.widget.ContentFrameLayout;

public final class ContentFrameListener implements ContentFrameLayout.a_2 {
    public final AppCompatDelegateImpl delegate;

    public ContentFrameListener(AppCompatDelegateImpl impl) {
        this.delegate = impl;
    }
}
