/*
 * Holds the views of a code-entry screen built from the activity_set_password layout under a
 * ConstraintLayout root: an InputMessageCodeView, a send icon and a hint text. inflate creates the
 * layout, attaches it to parent only when asked and calls bind; bind may also wrap an existing
 * tree. bind looks up code_input, send_icon and hint_text in that order and throws on the first
 * missing id.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alroza.milsay.ui.widget.InputMessageCodeView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.alroza.milsay.R;

public final class MessageCodeBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final ImageView sendIcon;

    @NonNull public final InputMessageCodeView codeInput;

    @NonNull public final TextView hintText;

    /**
     * Parameters take the code input before the send icon, unlike the field order, matching the
     * lookup order in bind; positional calls must follow this list.
     */
    public MessageCodeBinding(@NonNull ConstraintLayout rootView,
        @NonNull InputMessageCodeView codeInput, @NonNull ImageView sendIcon,
        @NonNull TextView hintText) {
        this.rootView = rootView;
        this.sendIcon = sendIcon;
        this.codeInput = codeInput;
        this.hintText = hintText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no container layout params and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Attach is always false here so that the addView below, gated by attachToParent, is the
        // only place the root joins parent.
        View root = inflater.inflate(R.layout.activity_set_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static MessageCodeBinding bind(@NonNull View rootView) {
        int id;
        // Each break skips the return and falls to the throw with id set to the lookup that
        // failed, for example hint_text when the first two views were found.
        missingId: {
            id = R.id.code_input;
            InputMessageCodeView codeInput = rootView.findViewById(id);
            if (codeInput == null) {
                break missingId;
            }

            id = R.id.send_icon;
            ImageView sendIcon = rootView.findViewById(id);
            if (sendIcon == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only after all lookups pass; a root of another
            // type throws ClassCastException here.
            return new MessageCodeBinding((ConstraintLayout) rootView, codeInput, sendIcon, hintText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
