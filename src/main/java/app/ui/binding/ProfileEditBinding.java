/*
 * Holds the views of a profile form built from the activity_perfect_user_info layout under a
 * ConstraintLayout root: a CircleImageView avatar inside a head layout, a nickname input with a
 * clear button, a gender RadioGroup with two buttons, and save, cancel and title texts. inflate
 * creates the layout, attaches it only when asked and passes it to bind; bind may also wrap an
 * existing tree. bind looks up ten ids in a fixed order and throws on the first missing one, so an
 * instance always has every field set.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alroza.milsay.ui.widget.CircleImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.alroza.milsay.R;

public final class ProfileEditBinding {
    @NonNull private final ConstraintLayout rootView;

    /**
     * A CircleImageView rather than a plain ImageView, so callers can use whatever that widget
     * adds.
     */
    @NonNull public final CircleImageView avatarView;

    @NonNull public final ImageView clearButton;

    @NonNull public final EditText nicknameInput;

    /**
     * Parent of femaleRadio and maleRadio; bind finds it after both buttons.
     */
    @NonNull public final RadioGroup genderGroup;

    @NonNull public final RadioButton femaleRadio;

    @NonNull public final RadioButton maleRadio;

    @NonNull public final RelativeLayout headLayout;

    @NonNull public final TextView saveText;

    @NonNull public final TextView cancelText;

    @NonNull public final TextView tvTitle;

    /**
     * Parameters follow the lookup order in bind (avatar, nickname, head layout, clear button, the
     * two radio buttons, group, save, cancel, title) rather than the field order, so positional
     * calls must match this list.
     */
    public ProfileEditBinding(@NonNull ConstraintLayout rootView,
        @NonNull CircleImageView avatarView, @NonNull EditText nicknameInput,
        @NonNull RelativeLayout headLayout, @NonNull ImageView clearButton,
        @NonNull RadioButton femaleRadio, @NonNull RadioButton maleRadio,
        @NonNull RadioGroup genderGroup, @NonNull TextView saveText,
        @NonNull TextView cancelText, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.clearButton = clearButton;
        this.nicknameInput = nicknameInput;
        this.genderGroup = genderGroup;
        this.femaleRadio = femaleRadio;
        this.maleRadio = maleRadio;
        this.headLayout = headLayout;
        this.saveText = saveText;
        this.cancelText = cancelText;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The inflater never attaches; parent only supplies layout params and the addView below
        // attaches when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_perfect_user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static ProfileEditBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks to the throw with id set to that view; if several are missing,
        // the earliest in this order, starting with avatar_view, is the one reported.
        missingId: {
            id = R.id.avatar_view;
            CircleImageView avatarView = rootView.findViewById(id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.nickname_input;
            EditText nicknameInput = rootView.findViewById(id);
            if (nicknameInput == null) {
                break missingId;
            }

            // findViewById searches the whole tree, so finding head_layout after avatar_view does
            // not depend on nesting; the order only decides which missing id is reported first.
            id = R.id.head_layout;
            RelativeLayout headLayout = rootView.findViewById(id);
            if (headLayout == null) {
                break missingId;
            }

            id = R.id.clear_button;
            ImageView clearButton = rootView.findViewById(id);
            if (clearButton == null) {
                break missingId;
            }

            // The form's code checks femaleRadio for gender 1 and maleRadio (its default, with
            // gender 0) for 0; rb_male sets 1 and rb_female 0.
            id = R.id.rb_male;
            RadioButton femaleRadio = rootView.findViewById(id);
            if (femaleRadio == null) {
                break missingId;
            }

            // Paired with the lookup above: maleRadio is filled from rb_female, so the two lookups
            // must be changed together to keep the value checks described above consistent.
            id = R.id.rb_female;
            RadioButton maleRadio = rootView.findViewById(id);
            if (maleRadio == null) {
                break missingId;
            }

            // The group is looked up after its buttons; this order only affects which id is
            // reported when more than one is missing.
            id = R.id.gender_group;
            RadioGroup genderGroup = rootView.findViewById(id);
            if (genderGroup == null) {
                break missingId;
            }

            id = R.id.save_text;
            TextView saveText = rootView.findViewById(id);
            if (saveText == null) {
                break missingId;
            }

            id = R.id.cancel_text;
            TextView cancelText = rootView.findViewById(id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after all ten lookups succeed, so a root of
            // another type throws ClassCastException here rather than a missing-view error.
            return new ProfileEditBinding((ConstraintLayout) rootView, avatarView, nicknameInput, headLayout, clearButton, femaleRadio, maleRadio, genderGroup, saveText, cancelText, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
