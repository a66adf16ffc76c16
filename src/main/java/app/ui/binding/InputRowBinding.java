package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class InputRowBinding {
    @NonNull
    public final View dividerView;

    @NonNull
    public final EditText inputText;

    @NonNull
    public final TextView labelText;

    /**
     * The LinearLayout root is not stored. The divider, input and label arguments map to fields of
     * the same names.
     */
    public InputRowBinding(@NonNull LinearLayout linearLayout, @NonNull View view, @NonNull EditText editText, @NonNull TextView textView) {
        this.dividerView = view;
        this.inputText = editText;
        this.labelText = textView;
    }
}
