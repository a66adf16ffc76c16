/*
 * Wraps an existing ConstraintLayout root with a list and two texts. There is no inflate method,
 * so callers inflate elsewhere and pass the root to bind. bind checks item_list, title_text and
 * subtitle_text in that order and throws on the first absent one.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import com.alroza.milsay.R;

public final class RecyclerTextBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The first TextView argument becomes titleText and the second subtitleText, matching the
     * order bind finds them.
     */
    public RecyclerTextBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.itemList = recyclerView;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static RecyclerTextBinding bind(@NonNull View rootView) {
        // For a root that has item_list and title_text but no subtitle_text, id ends at
        // R.id.subtitle_text and the message names that id.
        int id;
        missingId: {
            id = R.id.item_list;
            RecyclerView itemList = rootView.findViewById(id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            // Casting after the lookups means a root of another type fails with ClassCastException
            // instead of the missing-view message.
            return new RecyclerTextBinding((ConstraintLayout) rootView, itemList, titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
