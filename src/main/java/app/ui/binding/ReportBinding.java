/*
 * Binds the views of the activity_report layout so callers read them through five public final
 * fields. The two inflate methods inflate the layout, attach it to a parent only on request, and
 * pass the root to bind. bind looks up each id in a fixed order and returns a binding only if all
 * five are found. If any is absent, it throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alroza.milsay.R;

/**
 * Binds the report screen: the reason input with its counter, the picture list and the submit button.
 */
public final class ReportBinding {
    /**
     * The root given to bind, cast to LinearLayout there; exposed only through getRoot.
     */
    @NonNull private final LinearLayout rootView;

    @NonNull public final ImageView backButton;

    /**
     * Typed EditText, so the view under content_input must be an EditText or a subclass; a plain
     * TextView there throws ClassCastException in bind.
     */
    @NonNull public final EditText contentInput;

    @NonNull public final TextView countText;

    @NonNull public final RecyclerView pictureList;

    @NonNull public final TextView submitButton;

    public ReportBinding(@NonNull LinearLayout rootView,
        @NonNull ImageView backButton,
        @NonNull EditText contentInput,
        @NonNull TextView countText,
        @NonNull RecyclerView pictureList,
        @NonNull TextView submitButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.contentInput = contentInput;
        this.countText = countText;
        this.pictureList = pictureList;
        this.submitButton = submitButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReportBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the root is returned bare for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // parent supplies LayoutParams only; attaching is the separate addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static ReportBinding bind(@NonNull View rootView) {
        // Assigned before each lookup and read after the block. If content_input and picture_list
        // are both absent, the error names content_input, since the break happens there.
        int id;
        missingId: {
            id = R.id.back_button;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.content_input;
            EditText contentInput = rootView.findViewById(id);
            if (contentInput == null) {
                break missingId;
            }

            id = R.id.count_text;
            TextView countText = rootView.findViewById(id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.picture_list;
            RecyclerView pictureList = rootView.findViewById(id);
            if (pictureList == null) {
                break missingId;
            }

            id = R.id.submit_button;
            TextView submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            // All five children exist at this point; the only remaining failure is a
            // ClassCastException if the root is not a LinearLayout.
            return new ReportBinding((LinearLayout) rootView, backButton, contentInput, countText, pictureList, submitButton);
        }
        // The resource name is built from the id held at the break, in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
