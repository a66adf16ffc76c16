/*
 * Binds the root RelativeLayout of R.layout.activity_live_gift_bottom to eight child views, among
 * them a button, an input, two RelativeLayouts and a PageGridView. inflate builds the layout and
 * passes it to bind. bind looks up all eight by id in a fixed order and stops at the first absent
 * one with a NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alroza.milsay.ui.widget.PageGridView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.alroza.milsay.R;

public final class PageGridBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final RelativeLayout emptyLayout;

    @NonNull
    public final PageGridView pageGrid;

    @NonNull
    public final EditText countInput;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView titleText;

    /**
     * Two RelativeLayout arguments follow the ImageView: the first becomes emptyLayout and the
     * second contentLayout. Likewise the first TextView is titleText and the second countText.
     * Swapping arguments would compile but bind the wrong views.
     */
    public PageGridBinding(@NonNull RelativeLayout relativeLayout, @NonNull Button button, @NonNull EditText editText, @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3, @NonNull TextView textView, @NonNull TextView textView2, @NonNull PageGridView pageGridView) {
        this.rootView = relativeLayout;
        this.submitButton = button;
        this.countInput = editText;
        this.clearIcon = imageView;
        this.emptyLayout = relativeLayout2;
        this.contentLayout = relativeLayout3;
        this.titleText = textView;
        this.countText = textView2;
        this.pageGrid = pageGridView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PageGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot false returns the inflated root instead of parent, so bind receives the
     * layout's own root. When attachToParent is true the root is added afterwards, and parent must
     * not be null.
     */
    @NonNull
    public static PageGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_live_gift_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static PageGridBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The order of these checks fixes which id is reported when several are absent. A
            // layout lacking both count_input and page_grid reports count_input, since it is
            // checked second.
            id = R.id.submit_button;
            Button submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.count_input;
            EditText countInput = rootView.findViewById(id);
            if (countInput == null) {
                break missingId;
            }

            id = R.id.clear_icon;
            ImageView clearIcon = rootView.findViewById(id);
            if (clearIcon == null) {
                break missingId;
            }

            // emptyLayout and contentLayout share the RelativeLayout type, so only their ids keep
            // them apart. A view of another type under either id throws ClassCastException at the
            // assignment.
            id = R.id.empty_layout;
            RelativeLayout emptyLayout = rootView.findViewById(id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.content_layout;
            RelativeLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.count_text;
            TextView countText = rootView.findViewById(id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.page_grid;
            PageGridView pageGrid = rootView.findViewById(id);
            if (pageGrid == null) {
                break missingId;
            }

            // The root itself is cast last, after all eight lookups have succeeded.
            return new PageGridBinding((RelativeLayout) rootView, submitButton, countInput, clearIcon, emptyLayout, contentLayout, titleText, countText, pageGrid);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
