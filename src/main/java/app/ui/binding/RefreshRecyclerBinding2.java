package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Pairs a RecyclerView with the SmartRefreshLayout that drives its pull-to-refresh and load-more.
 */
public final class RefreshRecyclerBinding2 {
    @NonNull public final RecyclerView listView;

    @NonNull public final SmartRefreshLayout refreshLayout;

    public RefreshRecyclerBinding2(@NonNull ConstraintLayout rootView,
        @NonNull RecyclerView listView, @NonNull SmartRefreshLayout refreshLayout) {
        this.listView = listView;
        this.refreshLayout = refreshLayout;
    }

}
