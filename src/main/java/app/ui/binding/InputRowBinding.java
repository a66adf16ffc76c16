/*
 * Binds a LinearLayout root, inflated from R.layout.activity_live_chat, to a divider view, an
 * input field and a label text. Callers either call inflate, which creates the root and passes it
 * to bind, or call bind on an existing root. bind checks the three ids in a fixed order and throws
 * on the first one that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.alroza.milsay.R;

public final class InputRowBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final TextView labelText;

    /**
     * The root is kept private and reached only through getRoot; the other three views are public
     * final fields.
     */
    public InputRowBinding(@NonNull LinearLayout linearLayout, @NonNull View view, @NonNull EditText editText, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.dividerView = view;
        this.etInput = editText;
        this.labelText = textView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InputRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // With attachToRoot false, inflate returns the new root instead of parent, so bind
        // searches the layout itself. The root is added to parent by hand afterwards, which needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_live_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static InputRowBinding bind(@NonNull View rootView) {
        // For example, if the layout has divider_view but no et_input, id is R.id.et_input when
        // the block exits. The message then ends with that id's resource name, in the form
        // package:id/et_input.
        int id;
        missingId: {
            id = R.id.divider_view;
            View dividerView = rootView.findViewById(id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.et_input;
            EditText etInput = rootView.findViewById(id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView labelText = rootView.findViewById(id);
            if (labelText == null) {
                break missingId;
            }

            return new InputRowBinding((LinearLayout) rootView, dividerView, etInput, labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
