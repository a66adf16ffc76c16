/*
 * Binds the views of the dialog_renew_recharge layout to a fixed set of twelve public final fields
 * plus a private root. The inflate overloads inflate the layout and optionally add it to a parent,
 * then defer to bind, so every path to an instance goes through the same checks. bind searches the
 * ids one at a time in field order. The first absent id ends the search and is reported by name.
 * When all are found, the given root is cast to LinearLayout and the binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alroza.milsay.R;

/**
 * Binds the renew recharge dialog: the countdown, the price, the three plan tabs, the pay list and the pay button.
 */
public final class RenewRechargeBinding {
    /**
     * Same object passed to bind, held privately and exposed through getRoot; the twelve other
     * fields are children found by id under it.
     */
    @NonNull private final LinearLayout rootView;

    @NonNull public final ImageView backButton;

    @NonNull public final ImageView closeButton;

    @NonNull public final TextView countdownText;

    @NonNull public final TextView priceText;

    /**
     * The three plan tabs each come as a layout and a text view bound by separate ids, so the
     * layout needs both tab_N_layout and tab_N_text for N of 5, 10 and 20.
     */
    @NonNull public final LinearLayout tab5Layout;

    @NonNull public final TextView tab5Text;

    @NonNull public final LinearLayout tab10Layout;

    @NonNull public final TextView tab10Text;

    @NonNull public final LinearLayout tab20Layout;

    @NonNull public final TextView tab20Text;

    @NonNull public final RecyclerView recyclerView;

    @NonNull public final TextView payButton;

    /**
     * Parameter order matches the field order. Several neighbours share a type, such as the two
     * ImageView buttons and the tab layout and text pairs, so swapping two arguments would still
     * compile and bind the wrong views.
     */
    public RenewRechargeBinding(@NonNull LinearLayout rootView,
        @NonNull ImageView backButton,
        @NonNull ImageView closeButton,
        @NonNull TextView countdownText,
        @NonNull TextView priceText,
        @NonNull LinearLayout tab5Layout,
        @NonNull TextView tab5Text,
        @NonNull LinearLayout tab10Layout,
        @NonNull TextView tab10Text,
        @NonNull LinearLayout tab20Layout,
        @NonNull TextView tab20Text,
        @NonNull RecyclerView recyclerView,
        @NonNull TextView payButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.countdownText = countdownText;
        this.priceText = priceText;
        this.tab5Layout = tab5Layout;
        this.tab5Text = tab5Text;
        this.tab10Layout = tab10Layout;
        this.tab10Text = tab10Text;
        this.tab20Layout = tab20Layout;
        this.tab20Text = tab20Text;
        this.recyclerView = recyclerView;
        this.payButton = payButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RenewRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach; the root has no LayoutParams from a
        // container until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RenewRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflating against parent with false gives the root LayoutParams from its layout
        // attributes but leaves attaching to the addView below. parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_renew_recharge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static RenewRechargeBinding bind(@NonNull View rootView) {
        // Tracks the id under test. After a break it names the view that was not found, so the
        // error always reports the earliest missing id in lookup order.
        int id;
        missingId: {
            id = R.id.back_button;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.countdown_text;
            TextView countdownText = rootView.findViewById(id);
            if (countdownText == null) {
                break missingId;
            }

            id = R.id.price_text;
            TextView priceText = rootView.findViewById(id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.tab_5_layout;
            LinearLayout tab5Layout = rootView.findViewById(id);
            if (tab5Layout == null) {
                break missingId;
            }

            // If only tab_5_text is missing, the break happens here with id equal to
            // R.id.tab_5_text, and none of the later tab, list or pay button ids are searched.
            id = R.id.tab_5_text;
            TextView tab5Text = rootView.findViewById(id);
            if (tab5Text == null) {
                break missingId;
            }

            id = R.id.tab_10_layout;
            LinearLayout tab10Layout = rootView.findViewById(id);
            if (tab10Layout == null) {
                break missingId;
            }

            id = R.id.tab_10_text;
            TextView tab10Text = rootView.findViewById(id);
            if (tab10Text == null) {
                break missingId;
            }

            id = R.id.tab_20_layout;
            LinearLayout tab20Layout = rootView.findViewById(id);
            if (tab20Layout == null) {
                break missingId;
            }

            id = R.id.tab_20_text;
            TextView tab20Text = rootView.findViewById(id);
            if (tab20Text == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            // The generic findViewById casts to the target type at assignment. A view under
            // recycler_view of another class throws ClassCastException here, not the missing-view
            // error.
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.pay_button;
            TextView payButton = rootView.findViewById(id);
            if (payButton == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed. The cast of the root to LinearLayout
            // throws if the layout's root is another class.
            return new RenewRechargeBinding((LinearLayout) rootView, backButton, closeButton, countdownText, priceText, tab5Layout, tab5Text, tab10Layout, tab10Text, tab20Layout, tab20Text, recyclerView, payButton);
        }
        // Converts the failing numeric id into its package:type/entry resource name so the
        // exception says which view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
