/*
 * Binds the root RelativeLayout of R.layout.fragment_follow to a list, a radio button, a refresh
 * layout, a radio group and an empty-state text. inflate builds the root with attachToRoot false,
 * adds it to the parent only if asked, then runs bind. bind looks up the five views by id, casts
 * the root and builds the binding, or throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.alroza.milsay.R;

public final class RadioListBinding {
    /**
     * Set from the constructor's first argument and returned by getRoot; it is the view passed to
     * bind.
     */
    @NonNull private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView itemList;

    /**
     * Found under rbFollow, an id in a different naming style from the rest. Renaming it in the
     * layout means changing the lookup in bind too.
     */
    @NonNull
    public final RadioButton radioButton;

    /**
     * A SmartRefreshLayout; bind requires this exact type or a subclass under refresh_layout.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final TextView tvEmpty;

    /**
     * The RelativeLayout root is not kept. The single TextView is stored as tvEmpty, and the one
     * RadioButton is exposed apart from its RadioGroup.
     */
    public RadioListBinding(@NonNull RelativeLayout relativeLayout, @NonNull RecyclerView recyclerView, @NonNull RadioButton radioButton2, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull RadioGroup radioGroup2, @NonNull TextView textView) {
        this.rootView = relativeLayout;
        this.itemList = recyclerView;
        this.radioButton = radioButton2;
        this.refreshLayout = smartRefreshLayout;
        this.radioGroup = radioGroup2;
        this.tvEmpty = textView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RadioListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RadioListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Because attachToRoot is false, inflate hands back the layout's own root instead of
        // parent, so bind searches the right tree. parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_follow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static RadioListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.item_list;
            RecyclerView itemList = rootView.findViewById(id);
            if (itemList == null) {
                break missingId;
            }

            // rbFollow is checked second, before refresh_layout and radio_group. With both
            // rbFollow and tv_empty absent, the message names rbFollow.
            id = R.id.rbFollow;
            RadioButton radioButton = rootView.findViewById(id);
            if (radioButton == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.radio_group;
            RadioGroup radioGroup = rootView.findViewById(id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = rootView.findViewById(id);
            if (tvEmpty == null) {
                break missingId;
            }

            // The RelativeLayout cast is applied after all five lookups, so a root of another
            // class still fails, with ClassCastException.
            return new RadioListBinding((RelativeLayout) rootView, itemList, radioButton, refreshLayout, radioGroup, tvEmpty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
