/*
 * Holds a header, four side layouts, a title text, three dividers and three icons for a grid-like
 * panel. The class has only a constructor and no bind or inflate, so whoever builds it must
 * already have found every view; it keeps no root view of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class GridPanelBinding {
    /**
     * Built by IncludedHeaderBinding.bind, which gives access to the header's countdown layout and
     * text.
     */
    @NonNull public final IncludedHeaderBinding headerBinding;

    @NonNull public final RelativeLayout topLayout;

    @NonNull public final RelativeLayout bottomLayout;

    @NonNull public final RelativeLayout leftLayout;

    @NonNull public final RelativeLayout rightLayout;

    @NonNull public final TextView titleText;

    @NonNull public final View firstDivider;

    @NonNull public final View secondDivider;

    @NonNull public final View thirdDivider;

    @NonNull public final ImageView firstIcon;

    @NonNull public final ImageView secondIcon;

    @NonNull public final ImageView thirdIcon;

    /**
     * Parameter order differs from field order: the four layouts and three icons come first, then
     * the header binding, title and the three dividers, so positional calls must follow this list
     * exactly.
     */
    public GridPanelBinding(@NonNull RelativeLayout topLayout,
        @NonNull RelativeLayout bottomLayout, @NonNull RelativeLayout leftLayout,
        @NonNull RelativeLayout rightLayout, @NonNull ImageView firstIcon,
        @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
        @NonNull IncludedHeaderBinding headerBinding, @NonNull TextView titleText,
        @NonNull View firstDivider, @NonNull View secondDivider, @NonNull View thirdDivider) {
        this.headerBinding = headerBinding;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.titleText = titleText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
    }

}
