/*
 * Binds R.layout.activity_main into a RelativeLayout root, a MainTabHost and six nested bindings.
 * bind finds each included child by id and hands it to that child binding's own bind, so the
 * nested bindings exist before the outer one is built. An id absent at this level ends in a
 * NullPointerException that names it. inflate creates the layout, optionally adds it to a parent
 * and then delegates to bind.
 */
package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.alroza.milsay.ui.widget.MainTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.alroza.milsay.R;

public final class MainTabBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull
    public final FloatButtonBinding centerBinding;

    @NonNull
    public final RootDividerBinding topBinding;

    @NonNull
    public final MainTabHost tabHost;

    @NonNull
    public final SingleLayoutBinding leftBinding;

    @NonNull
    public final RowLabelBinding rightBinding;

    /**
     * Filled from the seventh constructor argument; bind builds it from the view under
     * R.id.ask_bar, and guide likewise from R.id.guide.
     */
    @NonNull public final ContainerBinding askBar;

    @NonNull public final GuideMaskBinding guide;

    /**
     * The root is kept for getRoot(); each of the four nested bindings goes to a position field, with the
     * divider as top, float button as center, single layout as left and row label as right.
     */
    public MainTabBinding(@NonNull RelativeLayout relativeLayout, @NonNull RootDividerBinding rootDividerBinding, @NonNull FloatButtonBinding floatButtonBinding, @NonNull MainTabHost mainTabHost, @NonNull SingleLayoutBinding singleLayoutBinding, @NonNull RowLabelBinding rowLabelBinding,
        @NonNull ContainerBinding askBar,
        @NonNull GuideMaskBinding guide) {
        this.rootView = relativeLayout;
        this.topBinding = rootDividerBinding;
        this.centerBinding = floatButtonBinding;
        this.tabHost = mainTabHost;
        this.leftBinding = singleLayoutBinding;
        this.rightBinding = rowLabelBinding;
        this.askBar = askBar;
        this.guide = guide;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // With attachToRoot false the inflater returns the new RelativeLayout itself, which is
        // what bind needs. It is added to parent afterwards only when asked, and parent must then
        // be non-null.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static MainTabBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each included view is checked for null before its child binding is built, so no
            // child bind receives null.
            id = R.id.top_binding;
            View topBindingView = rootView.findViewById(id);
            if (topBindingView == null) {
                break missingId;
            }
            RootDividerBinding topBinding = RootDividerBinding.bind(topBindingView);

            id = R.id.center_binding;
            View centerBindingView = rootView.findViewById(id);
            if (centerBindingView == null) {
                break missingId;
            }
            FloatButtonBinding centerBinding = FloatButtonBinding.bind(centerBindingView);

            // The tab host is the only direct widget looked up here. findViewById's generic result
            // is cast to MainTabHost on assignment, so a view of another type under this id throws
            // ClassCastException.
            id = R.id.tab_host;
            MainTabHost tabHost = rootView.findViewById(id);
            if (tabHost == null) {
                break missingId;
            }

            id = R.id.left_binding;
            View leftBindingView = rootView.findViewById(id);
            if (leftBindingView == null) {
                break missingId;
            }
            SingleLayoutBinding leftBinding = SingleLayoutBinding.bind(leftBindingView);

            id = R.id.right_binding;
            View rightBindingView = rootView.findViewById(id);
            if (rightBindingView == null) {
                break missingId;
            }
            RowLabelBinding rightBinding = RowLabelBinding.bind(rightBindingView);

            id = R.id.ask_bar;
            View askBarView = rootView.findViewById(id);
            if (askBarView == null) {
                break missingId;
            }
            ContainerBinding askBar = ContainerBinding.bind(askBarView);

            id = R.id.guide;
            View guideView = rootView.findViewById(id);
            if (guideView == null) {
                break missingId;
            }
            GuideMaskBinding guide = GuideMaskBinding.bind(guideView);

            // Arguments follow the constructor: top, center, tab host, left, right, ask bar,
            // guide. The root cast fails with ClassCastException unless the layout's root is a
            // RelativeLayout.
            return new MainTabBinding((RelativeLayout) rootView, topBinding, centerBinding, tabHost, leftBinding, rightBinding, askBar, guide);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
