/*
 * Gives the garden fragment typed access to its views through final fields. inflate builds
 * fragment_garden and passes the root to bind. bind looks up ten ids in a fixed order and throws
 * on the first missing one, so a binding exists only when every view was found. One child,
 * container, is wrapped in its own ContainerBinding, so its views are reached through that nested
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alroza.milsay.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the garden page: search and ask buttons, the horoscope and question rows and the refreshable list.
 */
public final class FragmentGardenBinding {
    /**
     * Root returned by getRoot; bind casts the given view to LinearLayout, so any other root type
     * throws ClassCastException.
     */
    @NonNull private final LinearLayout rootView;

    @NonNull public final ImageView searchButton;

    @NonNull public final ImageView ivAsk;

    @NonNull public final RelativeLayout horoscopeLayout;

    @NonNull public final TextView emptyText;

    @NonNull public final LinearLayout questionLayout;

    @NonNull public final TextView questionText;

    @NonNull public final TextView tipsText;

    /**
     * Nested binding for the included container view rather than the view itself.
     */
    @NonNull public final ContainerBinding container;

    @NonNull public final SmartRefreshLayout refreshLayout;

    @NonNull public final RecyclerView list;

    /**
     * Public so that bind can build it; it stores the views as given without checking them.
     */
    public FragmentGardenBinding(@NonNull LinearLayout rootView,
        @NonNull ImageView searchButton,
        @NonNull ImageView ivAsk,
        @NonNull RelativeLayout horoscopeLayout,
        @NonNull TextView emptyText,
        @NonNull LinearLayout questionLayout,
        @NonNull TextView questionText,
        @NonNull TextView tipsText,
        @NonNull ContainerBinding container,
        @NonNull SmartRefreshLayout refreshLayout,
        @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.searchButton = searchButton;
        this.ivAsk = ivAsk;
        this.horoscopeLayout = horoscopeLayout;
        this.emptyText = emptyText;
        this.questionLayout = questionLayout;
        this.questionText = questionText;
        this.tipsText = tipsText;
        this.container = container;
        this.refreshLayout = refreshLayout;
        this.list = list;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGardenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGardenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflation never attaches; the parent only provides layout params, and addView below
        // attaches when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_garden, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static FragmentGardenBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress; any break leaves it on the first absent view, which
        // the code after the block names in the exception.
        missingId: {
            id = R.id.search_button;
            ImageView searchButton = rootView.findViewById(id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.iv_ask;
            ImageView ivAsk = rootView.findViewById(id);
            if (ivAsk == null) {
                break missingId;
            }

            id = R.id.horoscope_layout;
            RelativeLayout horoscopeLayout = rootView.findViewById(id);
            if (horoscopeLayout == null) {
                break missingId;
            }

            id = R.id.empty_text;
            TextView emptyText = rootView.findViewById(id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.question_layout;
            LinearLayout questionLayout = rootView.findViewById(id);
            if (questionLayout == null) {
                break missingId;
            }

            id = R.id.question_text;
            TextView questionText = rootView.findViewById(id);
            if (questionText == null) {
                break missingId;
            }

            id = R.id.tips_text;
            TextView tipsText = rootView.findViewById(id);
            if (tipsText == null) {
                break missingId;
            }

            id = R.id.container;
            // Looked up as a plain View because it is only passed on to ContainerBinding.bind,
            // which builds the nested binding from that child.
            View containerView = rootView.findViewById(id);
            if (containerView == null) {
                break missingId;
            }
            // If ContainerBinding.bind throws, it does so before refresh_layout and list are
            // checked.
            ContainerBinding container = ContainerBinding.bind(containerView);

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeeded.
            return new FragmentGardenBinding((LinearLayout) rootView, searchButton, ivAsk, horoscopeLayout, emptyText, questionLayout, questionText, tipsText, container, refreshLayout, list);
        }
        // getResourceName gives the package-qualified name of the id, so the message shows which
        // view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
