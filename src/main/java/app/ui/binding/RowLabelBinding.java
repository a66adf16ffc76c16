/*
 * Holds a row's RelativeLayout root and its text. bind takes an existing tree, looks up row_text
 * and throws if it is absent; the root is exposed through both getRoot and rowLayout.
 */
package app.ui.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.view.View;
import com.alroza.milsay.R;

public final class RowLabelBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull public final TextView rowText;

    /**
     * The same object as rootView; the constructor stores its one layout argument in both fields.
     */
    @NonNull public final RelativeLayout rowLayout;

    public RowLabelBinding(@NonNull RelativeLayout rowLayout, @NonNull TextView rowText) {
        this.rootView = rowLayout;
        this.rowText = rowText;
        this.rowLayout = rowLayout;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static RowLabelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // A missing row_text breaks to the throw below, which names this id.
            id = R.id.row_text;
            TextView rowText = rootView.findViewById(id);
            if (rowText == null) {
                break missingId;
            }

            // The cast happens only after row_text is found, so a wrong root type fails here with
            // ClassCastException.
            return new RowLabelBinding((RelativeLayout) rootView, rowText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
