package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a search input with a clear button, a result list, and cancel and confirm actions.
 */
public final class EditListBinding {
    @NonNull public final TextView cancelText;

    @NonNull public final TextView confirmText;

    @NonNull public final EditText searchInput;

    @NonNull public final RecyclerView resultList;

    @NonNull public final ImageView clearButton;

    /**
     * cancelText and confirmText are both TextViews, so their order in the call decides which
     * action each one becomes.
     */
    public EditListBinding(@NonNull ConstraintLayout rootView, @NonNull EditText searchInput,
        @NonNull ImageView clearButton, @NonNull RecyclerView resultList,
        @NonNull TextView cancelText, @NonNull TextView confirmText) {
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.searchInput = searchInput;
        this.resultList = resultList;
        this.clearButton = clearButton;
    }

}
