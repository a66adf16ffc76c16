/*
 * Binds the root RelativeLayout of R.layout.activity_clear_record to a toolbar, a background
 * image, a list, two texts and a clear button. inflate creates the layout and calls bind. bind
 * finds the six children by id in constructor order and throws a NullPointerException with the
 * first absent id's name.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.alroza.milsay.R;

public final class RecyclerListBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView moreText;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final LinearLayout toolbarLayout;

    /**
     * A TextView, so any TextView subclass, Button included, satisfies the lookup under
     * clear_button.
     */
    @NonNull public final TextView clearButton;

    /**
     * The two plain TextView arguments are emptyText then moreText, followed by clearButton.
     * Swapping them in the call would compile and silently exchange the views.
     */
    public RecyclerListBinding(@NonNull RelativeLayout relativeLayout, @NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull TextView textView2,
        @NonNull TextView clearButton) {
        this.rootView = relativeLayout;
        this.toolbarLayout = linearLayout;
        this.backgroundImage = imageView;
        this.itemList = recyclerView;
        this.emptyText = textView;
        this.moreText = textView2;
        this.clearButton = clearButton;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot false returns the inflated RelativeLayout rather than parent, so bind works
        // on the layout's own root. Adding it by hand afterwards needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_clear_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order decides the reported id: a root with neither toolbar_layout nor
            // item_list reports toolbar_layout, the first one checked.
            id = R.id.toolbar_layout;
            LinearLayout toolbarLayout = rootView.findViewById(id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.background_image;
            ImageView backgroundImage = rootView.findViewById(id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.item_list;
            RecyclerView itemList = rootView.findViewById(id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.empty_text;
            TextView emptyText = rootView.findViewById(id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.more_text;
            TextView moreText = rootView.findViewById(id);
            if (moreText == null) {
                break missingId;
            }

            // clear_button is checked last, so it is named only when the five earlier views exist.
            id = R.id.clear_button;
            TextView clearButton = rootView.findViewById(id);
            if (clearButton == null) {
                break missingId;
            }

            // The cast of the root to RelativeLayout runs after all six lookups and throws
            // ClassCastException for any other root class.
            return new RecyclerListBinding((RelativeLayout) rootView, toolbarLayout, backgroundImage, itemList, emptyText, moreText, clearButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
