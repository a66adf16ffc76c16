/*
 * Holds the views of a refreshable text list under a RelativeLayout root: a RecyclerView, a
 * SmartRefreshLayout, a first text, a count text and an empty-state text. There is no inflate
 * method, so the caller passes an existing tree to bind. bind looks up list_view, refresh_layout,
 * first_text, tv_count and tv_empty in that order, throws on the first one missing, and otherwise
 * builds an instance whose fields are all non-null.
 */
package app.ui.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.view.View;
import com.alroza.milsay.R;

public final class RefreshTextListBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull public final RecyclerView listView;

    @NonNull public final SmartRefreshLayout refreshLayout;

    @NonNull public final TextView firstText;

    @NonNull public final TextView tvCount;

    @NonNull public final TextView tvEmpty;

    /**
     * Parameters follow the same order as the lookups in bind and the field declarations, so the
     * two stay easy to match.
     */
    public RefreshTextListBinding(@NonNull RelativeLayout rootView,
        @NonNull RecyclerView listView, @NonNull SmartRefreshLayout refreshLayout,
        @NonNull TextView firstText, @NonNull TextView tvCount, @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.firstText = firstText;
        this.tvCount = tvCount;
        this.tvEmpty = tvEmpty;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static RefreshTextListBinding bind(@NonNull View rootView) {
        int id;
        // Each break jumps past the return to the throw, with id left at the failed lookup; when
        // several views are missing the earliest in this order is the one named.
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

            // findViewById searches the whole tree below rootView, so these texts are found
            // whether or not they sit inside the refresh layout.
            id = R.id.first_text;
            TextView firstText = rootView.findViewById(id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = rootView.findViewById(id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = rootView.findViewById(id);
            if (tvEmpty == null) {
                break missingId;
            }

            // The cast to RelativeLayout happens only after all five lookups succeed; a root of
            // another type throws ClassCastException here.
            return new RefreshTextListBinding((RelativeLayout) rootView, listView, refreshLayout, firstText, tvCount, tvEmpty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
