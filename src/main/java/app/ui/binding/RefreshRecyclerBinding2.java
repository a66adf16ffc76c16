/*
 * Holds a RecyclerView and a SmartRefreshLayout found under a ConstraintLayout root. There is no
 * inflate method, so the caller supplies an existing tree to bind, which looks up list_view and
 * then refresh_layout and throws on the first missing id; getRoot returns the root it was given.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.view.View;
import com.alroza.milsay.R;

public final class RefreshRecyclerBinding2 {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final RecyclerView listView;

    @NonNull public final SmartRefreshLayout refreshLayout;

    public RefreshRecyclerBinding2(@NonNull ConstraintLayout rootView,
        @NonNull RecyclerView listView, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static RefreshRecyclerBinding2 bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return; the throw below then reports id, which
        // holds refresh_layout when the list was found but the refresh layout was not.
        missingId: {
            id = R.id.list_view;
            RecyclerView listView = rootView.findViewById(id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after both lookups pass, so a root of another
            // type throws ClassCastException here.
            return new RefreshRecyclerBinding2((ConstraintLayout) rootView, listView, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
