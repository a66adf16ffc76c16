package app.ui.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds a single text row. The layout itself is kept so the whole row can be reached.
 */
public final class RowLabelBinding {
    @NonNull public final TextView rowText;

    @NonNull public final RelativeLayout rowLayout;

    public RowLabelBinding(@NonNull RelativeLayout rowLayout, @NonNull TextView rowText) {
        this.rowText = rowText;
        this.rowLayout = rowLayout;
    }

}
