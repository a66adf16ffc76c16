/*
 * inflate builds dialog_message and hands the root to bind, which checks four ids in order and
 * returns a binding only when all exist; a missing one ends in NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alroza.milsay.R;

/**
 * Holds the message dialog: title, message and its two buttons.
 */
public final class MessageDialogBinding {
    /**
     * Root returned by getRoot; bind casts it to LinearLayout, so a different root type throws
     * ClassCastException.
     */
    @NonNull private final LinearLayout rootView;

    @NonNull public final TextView titleText;

    @NonNull public final TextView messageText;

    @NonNull public final TextView cancelButton;

    @NonNull public final TextView okButton;

    public MessageDialogBinding(@NonNull LinearLayout rootView,
        @NonNull TextView titleText,
        @NonNull TextView messageText,
        @NonNull TextView cancelButton,
        @NonNull TextView okButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.messageText = messageText;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The inflater never attaches; the parent only gives layout params, and addView attaches
        // when asked.
        View root = inflater.inflate(R.layout.dialog_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static MessageDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so a break leaves it on the first missing view for
        // the message after the block.
        missingId: {
            // title_text is also looked up by AppUpdateBinding; ids are resolved under this root
            // only.
            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.message_text;
            TextView messageText = rootView.findViewById(id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            TextView cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.ok_button;
            TextView okButton = rootView.findViewById(id);
            if (okButton == null) {
                break missingId;
            }

            // Built only after every lookup succeeded.
            return new MessageDialogBinding((LinearLayout) rootView, titleText, messageText, cancelButton, okButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message appends getResourceName of that id, which names the entry, for example
        // ending in id/ok_button.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
