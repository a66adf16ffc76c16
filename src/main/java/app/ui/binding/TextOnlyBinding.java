/*
 * Wraps a single TextView, passed in, as the final field text.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;

public final class TextOnlyBinding {
    @NonNull
    public final TextView text;

    public TextOnlyBinding(@NonNull TextView textView) {
        this.text = textView;
    }
}
