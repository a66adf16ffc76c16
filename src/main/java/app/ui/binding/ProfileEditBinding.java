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

/**
 * Holds the views of a profile edit form: avatar, nickname input with a clear button, gender
 * choice, and save and cancel actions.
 */
public final class ProfileEditBinding {
    @NonNull public final CircleImageView avatarView;

    @NonNull public final ImageView clearButton;

    @NonNull public final EditText nicknameInput;

    @NonNull public final RadioGroup genderGroup;

    @NonNull public final RadioButton femaleRadio;

    @NonNull public final RadioButton maleRadio;

    @NonNull public final RelativeLayout genderLayout;

    @NonNull public final TextView saveText;

    @NonNull public final TextView cancelText;

    @NonNull public final TextView hintText;

    /**
     * Both radio buttons have the same type, as do the three text views. Swapping them in a call
     * still compiles, so keep the argument order matched to this signature.
     */
    public ProfileEditBinding(@NonNull ConstraintLayout rootView,
        @NonNull CircleImageView avatarView, @NonNull EditText nicknameInput,
        @NonNull RelativeLayout genderLayout, @NonNull ImageView clearButton,
        @NonNull RadioButton femaleRadio, @NonNull RadioButton maleRadio,
        @NonNull RadioGroup genderGroup, @NonNull TextView saveText,
        @NonNull TextView cancelText, @NonNull TextView hintText) {
        this.avatarView = avatarView;
        this.clearButton = clearButton;
        this.nicknameInput = nicknameInput;
        this.genderGroup = genderGroup;
        this.femaleRadio = femaleRadio;
        this.maleRadio = maleRadio;
        this.genderLayout = genderLayout;
        this.saveText = saveText;
        this.cancelText = cancelText;
        this.hintText = hintText;
    }

}
