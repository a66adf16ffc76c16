/*
 * Holds the views of a search result screen: a top RecyclerView, a SmartRefreshLayout around a
 * content RecyclerView, an empty-state icon, a footer layout, a name text and a count text. The
 * class has only a constructor and keeps no root view, so the caller must already have found every
 * view.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SearchResultBinding {
    @NonNull public final ImageView emptyIcon;

    @NonNull public final TextView nameText;

    @NonNull public final RecyclerView topList;

    @NonNull public final RecyclerView contentList;

    @NonNull public final TextView countText;

    @NonNull public final RelativeLayout footerLayout;

    @NonNull public final SmartRefreshLayout refreshLayout;

    /**
     * Parameter order differs from field order (top list, refresh layout, content list, icon,
     * footer, then the two texts), so positional calls must follow this list exactly.
     */
    public SearchResultBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView topList,
        @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView contentList,
        @NonNull ImageView emptyIcon, @NonNull RelativeLayout footerLayout,
        @NonNull TextView nameText, @NonNull TextView countText) {
        this.emptyIcon = emptyIcon;
        this.nameText = nameText;
        this.topList = topList;
        this.contentList = contentList;
        this.countText = countText;
        this.footerLayout = footerLayout;
        this.refreshLayout = refreshLayout;
    }

}
