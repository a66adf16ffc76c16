/*
 * Holds the views of a refreshable list screen: a title bar with back and search buttons and a
 * title, a SmartRefreshLayout around a RecyclerView, an empty-state layout and text, a count text
 * and a ContainerBinding header. The class has only a constructor and keeps no root view, so
 * whoever creates it must already have found every view.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshListBinding2 {
    @NonNull public final ImageView backButton;

    @NonNull public final RecyclerView list;

    @NonNull public final RelativeLayout emptyLayout;

    @NonNull public final TextView emptyText;

    @NonNull public final TextView countText;

    /**
     * A ContainerBinding wraps a single RelativeLayout and exposes it through getRoot and
     * rootLayout.
     */
    @NonNull public final ContainerBinding headerBinding;

    @NonNull public final RelativeLayout titleBar;

    @NonNull public final SmartRefreshLayout refreshLayout;

    @NonNull public final ImageView searchButton;

    @NonNull public final TextView titleText;

    /**
     * Parameters are grouped by view type (layouts, image views, the list, title bar, refresh
     * layout, texts, header) rather than field order, so positional calls must follow this list
     * exactly.
     */
    public RefreshListBinding2(@NonNull RelativeLayout rootView,
        @NonNull RelativeLayout emptyLayout, @NonNull ImageView backButton,
        @NonNull ImageView searchButton, @NonNull RecyclerView list,
        @NonNull RelativeLayout titleBar, @NonNull SmartRefreshLayout refreshLayout,
        @NonNull TextView emptyText, @NonNull TextView countText,
        @NonNull TextView titleText, @NonNull ContainerBinding headerBinding) {
        this.backButton = backButton;
        this.list = list;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
        this.countText = countText;
        this.headerBinding = headerBinding;
        this.titleBar = titleBar;
        this.refreshLayout = refreshLayout;
        this.searchButton = searchButton;
        this.titleText = titleText;
    }

}
