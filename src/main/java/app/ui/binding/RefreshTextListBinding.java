package app.ui.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds a refreshable list together with three labels shown alongside it.
 */
public final class RefreshTextListBinding {
    @NonNull public final RecyclerView listView;

    @NonNull public final SmartRefreshLayout refreshLayout;

    @NonNull public final TextView firstText;

    @NonNull public final TextView secondText;

    @NonNull public final TextView thirdText;

    /**
     * The three TextView arguments are taken by position as first, second and third. Reordering
     * the call swaps the labels with no compile error.
     */
    public RefreshTextListBinding(@NonNull RelativeLayout rootView,
        @NonNull RecyclerView listView, @NonNull SmartRefreshLayout refreshLayout,
        @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText) {
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

}
