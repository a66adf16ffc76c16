/*
 * Finds a countdown layout and its text beneath a RelativeLayout and holds them; GridPanelBinding
 * keeps one of these as its headerBinding. bind takes the root of the included header, looks the
 * two views up in order and throws on the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Binds an included header that has a countdown layout and its text.
 */
public final class IncludedHeaderBinding {
    @NonNull public final RelativeLayout countdownLayout;

    @NonNull public final TextView countdownText;

    public IncludedHeaderBinding(@NonNull RelativeLayout rootView,
        @NonNull RelativeLayout countdownLayout, @NonNull TextView countdownText) {
        this.countdownLayout = countdownLayout;
        this.countdownText = countdownText;
    }

    @NonNull
    public static IncludedHeaderBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root that is not a RelativeLayout throws
        // ClassCastException even when both views exist.
        RelativeLayout rootLayout = (RelativeLayout) rootView;

        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            // On a miss, this integer id is what getResourceName resolves for the error message
            // below.
            id = 2131297250;
            RelativeLayout countdownLayout = rootView.findViewById(id);
            if (countdownLayout == null) {
                break missingId;
            }

            id = 2131297606;
            TextView countdownText = rootView.findViewById(id);
            if (countdownText == null) {
                break missingId;
            }

            // Reached only when both lookups found a view, so both fields are non-null.
            return new IncludedHeaderBinding(rootLayout, countdownLayout, countdownText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
