/*
 * Holds direct references to the views of the dialog_recharge_chat layout. Both inflate overloads
 * end in bind, which looks up seven required child views in a fixed order. bind builds the binding
 * only when every view exists. Otherwise it throws a NullPointerException naming the first id it
 * could not find. The root must be a LinearLayout, and getRoot hands it out for showing in a
 * dialog or activity.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alroza.milsay.R;

/**
 * Binds the chat recharge dialog: the amount list, the custom amount input and the pay button.
 */
public final class RechargeChatBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final ImageView closeButton;

    @NonNull public final RecyclerView recyclerView;

    @NonNull public final EditText amountInput;

    @NonNull public final TextView payButton;

    @NonNull public final TextView remainingText;

    @NonNull public final TextView selectedText;

    @NonNull public final TextView balanceText;

    /**
     * Takes views that were already found. bind is the route that checks each one is present
     * first.
     */
    public RechargeChatBinding(@NonNull LinearLayout rootView,
        @NonNull ImageView closeButton,
        @NonNull RecyclerView recyclerView,
        @NonNull EditText amountInput,
        @NonNull TextView payButton,
        @NonNull TextView remainingText,
        @NonNull TextView selectedText,
        @NonNull TextView balanceText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.amountInput = amountInput;
        this.payButton = payButton;
        this.remainingText = remainingText;
        this.selectedText = selectedText;
        this.balanceText = balanceText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RechargeChatBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached: with a null parent, the root's layout_ attributes get no parent to
        // apply to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RechargeChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // With false, inflate returns the layout's own root. With true it would return parent
        // instead, so the view is attached by hand below. parent still supplies the layout params.
        View root = inflater.inflate(R.layout.dialog_recharge_chat, parent, false);
        // attachToParent true needs a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static RechargeChatBinding bind(@NonNull View rootView) {
        // id keeps the last id looked up, so after a break it names the view that was missing.
        int id;
        // Each break skips the return and falls through to the throw below the block.
        missingId: {
            id = R.id.close_button;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.amount_input;
            EditText amountInput = rootView.findViewById(id);
            if (amountInput == null) {
                break missingId;
            }

            id = R.id.pay_button;
            TextView payButton = rootView.findViewById(id);
            if (payButton == null) {
                break missingId;
            }

            id = R.id.remaining_text;
            TextView remainingText = rootView.findViewById(id);
            if (remainingText == null) {
                break missingId;
            }

            id = R.id.selected_text;
            TextView selectedText = rootView.findViewById(id);
            if (selectedText == null) {
                break missingId;
            }

            id = R.id.balance_text;
            TextView balanceText = rootView.findViewById(id);
            if (balanceText == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here.
            return new RechargeChatBinding((LinearLayout) rootView, closeButton, recyclerView, amountInput, payButton,
                remainingText, selectedText, balanceText);
        }
        // getResourceName gives the package:id/name form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
