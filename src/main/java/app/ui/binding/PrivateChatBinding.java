/*
 * Wraps the fragment_private_chat layout in a holder whose seven public fields point at its child
 * views. Control always ends in bind: the inflate overloads inflate the layout with a parent used
 * only for layout parameters, optionally attach it, then bind. bind finds each child by id in
 * declaration order, stops at the first one absent, and throws with that id's resource name.
 * Otherwise it returns a binding whose root is the LinearLayout it was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alroza.milsay.R;

/**
 * Holds the private chat list: the edit switch, the pull-to-refresh list, its empty hint and the select-all and delete bar of edit mode.
 */
public final class PrivateChatBinding {
    /**
     * Typed LinearLayout because bind casts the given root to it; a root of another class fails
     * with ClassCastException instead of the missing-view error.
     */
    @NonNull private final LinearLayout rootView;

    @NonNull public final TextView editButton;

    @NonNull public final SmartRefreshLayout refreshLayout;

    @NonNull public final RecyclerView listView;

    @NonNull public final TextView emptyText;

    @NonNull public final LinearLayout editLayout;

    @NonNull public final ImageView emptyIcon;

    @NonNull public final TextView countText;

    public PrivateChatBinding(@NonNull LinearLayout rootView,
        @NonNull TextView editButton,
        @NonNull SmartRefreshLayout refreshLayout,
        @NonNull RecyclerView listView,
        @NonNull TextView emptyText,
        @NonNull LinearLayout editLayout,
        @NonNull ImageView emptyIcon,
        @NonNull TextView countText) {
        this.rootView = rootView;
        this.editButton = editButton;
        this.refreshLayout = refreshLayout;
        this.listView = listView;
        this.emptyText = emptyText;
        this.editLayout = editLayout;
        this.emptyIcon = emptyIcon;
        this.countText = countText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivateChatBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching; the result's root has no LayoutParams
        // until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivateChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The parent is passed only so that the root's layout attributes become LayoutParams.
        // Attaching is done by the explicit addView, which requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_private_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static PrivateChatBinding bind(@NonNull View rootView) {
        // Overwritten before each lookup so that, after a break, it still holds the id that
        // failed. For example, when refresh_layout is absent, list_view and the later ids are
        // never searched.
        int id;
        missingId: {
            id = R.id.edit_button;
            TextView editButton = rootView.findViewById(id);
            if (editButton == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            // findViewById returns its generic type through an unchecked cast. A view under
            // refresh_layout that is not a SmartRefreshLayout therefore throws ClassCastException
            // here, not the missing-view error.
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.list_view;
            RecyclerView listView = rootView.findViewById(id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.empty_text;
            TextView emptyText = rootView.findViewById(id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.edit_layout;
            LinearLayout editLayout = rootView.findViewById(id);
            if (editLayout == null) {
                break missingId;
            }

            id = R.id.empty_icon;
            ImageView emptyIcon = rootView.findViewById(id);
            if (emptyIcon == null) {
                break missingId;
            }

            id = R.id.count_text;
            TextView countText = rootView.findViewById(id);
            if (countText == null) {
                break missingId;
            }

            // Runs only when all seven children were found; control never reaches the code after
            // the block with a complete set of views.
            return new PrivateChatBinding((LinearLayout) rootView, editButton, refreshLayout, listView, emptyText, editLayout, emptyIcon, countText);
        }
        // The message names the resource in package:type/entry form, taken from the last id
        // assigned before the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
