/*
 * Gives the phone login activity typed fields for the views of activity_login. inflate builds that
 * layout and passes the root to bind, which looks up eight ids in a fixed order. bind returns a
 * binding only if all are present; otherwise it throws NullPointerException naming the first
 * missing id. The constructor is public and takes views as given without checking them.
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

import com.alroza.milsay.R;

/**
 * Binds the phone login screen: phone and code inputs, the code and login buttons and the agreement row.
 */
public final class LoginBinding {
    /**
     * Root returned by getRoot; bind casts to LinearLayout, so another root type throws
     * ClassCastException.
     */
    @NonNull private final LinearLayout rootView;

    /**
     * An EditText, unlike the TextView buttons below; the view under phone_input must be an
     * EditText or the assignment in bind throws ClassCastException.
     */
    @NonNull public final EditText phoneInput;

    @NonNull public final EditText codeInput;

    @NonNull public final TextView codeButton;

    @NonNull public final TextView loginButton;

    @NonNull public final ImageView agreementCheck;

    @NonNull public final TextView agreementText;

    @NonNull public final TextView extraText;

    @NonNull public final TextView optionText;

    /**
     * Stores the views as given; only bind checks them.
     */
    public LoginBinding(@NonNull LinearLayout rootView,
        @NonNull EditText phoneInput,
        @NonNull EditText codeInput,
        @NonNull TextView codeButton,
        @NonNull TextView loginButton,
        @NonNull ImageView agreementCheck,
        @NonNull TextView agreementText,
        @NonNull TextView extraText,
        @NonNull TextView optionText) {
        this.rootView = rootView;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
        this.codeButton = codeButton;
        this.loginButton = loginButton;
        this.agreementCheck = agreementCheck;
        this.agreementText = agreementText;
        this.extraText = extraText;
        this.optionText = optionText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing false keeps the inflater from attaching; parent only lends layout params, and
        // addView attaches when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still set to that lookup's id, which the lines
        // after the block turn into a resource name.
        missingId: {
            id = R.id.phone_input;
            EditText phoneInput = rootView.findViewById(id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.code_input;
            EditText codeInput = rootView.findViewById(id);
            if (codeInput == null) {
                break missingId;
            }

            id = R.id.code_button;
            TextView codeButton = rootView.findViewById(id);
            if (codeButton == null) {
                break missingId;
            }

            // login_button is also used by GuideLoginBinding; each binding finds it under its own
            // root, so the shared name does not mix them.
            id = R.id.login_button;
            TextView loginButton = rootView.findViewById(id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.agreement_check;
            ImageView agreementCheck = rootView.findViewById(id);
            if (agreementCheck == null) {
                break missingId;
            }

            id = R.id.agreement_text;
            TextView agreementText = rootView.findViewById(id);
            if (agreementText == null) {
                break missingId;
            }

            id = R.id.extra_text;
            TextView extraText = rootView.findViewById(id);
            if (extraText == null) {
                break missingId;
            }

            id = R.id.option_text;
            TextView optionText = rootView.findViewById(id);
            if (optionText == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned views.
            return new LoginBinding((LinearLayout) rootView, phoneInput, codeInput, codeButton, loginButton, agreementCheck, agreementText, extraText, optionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
