/*
 * Holds the views of a search screen built from the activity_search_msg layout under a
 * ConstraintLayout root: a text input with a clear button, a RecyclerView for results, cancel and
 * confirm texts, and an empty-state text. inflate creates the layout, attaches it only when asked
 * and calls bind; bind can also be used on an existing tree. bind looks the six ids up in a fixed
 * order and throws on the first one missing, so a constructed instance always has all six views.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.alroza.milsay.R;

public final class EditListBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final TextView cancelText;

    @NonNull public final TextView confirmText;

    @NonNull public final EditText searchInput;

    @NonNull public final RecyclerView resultList;

    @NonNull public final ImageView clearButton;

    @NonNull public final TextView tvEmpty;

    /**
     * Parameters follow the lookup order in bind (input, clear button, list, cancel, confirm,
     * empty text), not the field order, so positional calls must match this list.
     */
    public EditListBinding(@NonNull ConstraintLayout rootView, @NonNull EditText searchInput,
        @NonNull ImageView clearButton, @NonNull RecyclerView resultList,
        @NonNull TextView cancelText, @NonNull TextView confirmText,
        @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.searchInput = searchInput;
        this.resultList = resultList;
        this.clearButton = clearButton;
        this.tvEmpty = tvEmpty;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no container layout params and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The inflater never attaches; parent only shapes layout params and the addView below
        // attaches when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_search_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static EditListBinding bind(@NonNull View rootView) {
        int id;
        // Each break jumps past the return to the throw with id set to the failed lookup; if
        // several views are missing, the first in this order (search_input before clear_button and
        // so on) is the one reported.
        missingId: {
            id = R.id.search_input;
            EditText searchInput = rootView.findViewById(id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.clear_button;
            ImageView clearButton = rootView.findViewById(id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.result_list;
            RecyclerView resultList = rootView.findViewById(id);
            if (resultList == null) {
                break missingId;
            }

            id = R.id.cancel_text;
            TextView cancelText = rootView.findViewById(id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.confirm_text;
            TextView confirmText = rootView.findViewById(id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = rootView.findViewById(id);
            if (tvEmpty == null) {
                break missingId;
            }

            // The ConstraintLayout cast comes after every lookup succeeds, so a root of another
            // type fails with ClassCastException, not the missing-view error.
            return new EditListBinding((ConstraintLayout) rootView, searchInput, clearButton, resultList, cancelText, confirmText, tvEmpty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
