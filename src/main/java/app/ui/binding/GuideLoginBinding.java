/*
 * Gives the guide login activity typed fields for the views of activity_guide_login. inflate
 * builds that layout and passes the root to bind. bind checks seven ids in a fixed order and
 * either returns a complete binding or throws on the first id the layout lacks. The banner is the
 * com.youth.banner Banner widget, held like any other view.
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

import com.alroza.milsay.R;
import com.youth.banner.Banner;

/**
 * Binds the guide login screen: the banner, the login and guest buttons and the agreement row.
 */
public final class GuideLoginBinding {
    /**
     * Root returned by getRoot; bind casts the view to RelativeLayout and throws
     * ClassCastException for any other type.
     */
    @NonNull private final RelativeLayout rootView;

    @NonNull public final Banner banner;

    @NonNull public final ImageView closeButton;

    @NonNull public final TextView loginButton;

    @NonNull public final TextView guestButton;

    @NonNull public final LinearLayout agreeLayout;

    @NonNull public final ImageView agreeIcon;

    @NonNull public final TextView agreeButton;

    /**
     * Stores the views as given; only bind checks that they exist.
     */
    public GuideLoginBinding(@NonNull RelativeLayout rootView,
        @NonNull Banner banner,
        @NonNull ImageView closeButton,
        @NonNull TextView loginButton,
        @NonNull TextView guestButton,
        @NonNull LinearLayout agreeLayout,
        @NonNull ImageView agreeIcon,
        @NonNull TextView agreeButton) {
        this.rootView = rootView;
        this.banner = banner;
        this.closeButton = closeButton;
        this.loginButton = loginButton;
        this.guestButton = guestButton;
        this.agreeLayout = agreeLayout;
        this.agreeIcon = agreeIcon;
        this.agreeButton = agreeButton;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuideLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root keeps no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuideLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passes false so the inflater only reads layout params from parent; addView does the
        // attaching when asked.
        View root = inflater.inflate(R.layout.activity_guide_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static GuideLoginBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block turns each missing view into a break; id is set before every lookup,
        // so after a break it names the view that was absent.
        missingId: {
            id = R.id.banner;
            Banner banner = rootView.findViewById(id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.login_button;
            TextView loginButton = rootView.findViewById(id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.guest_button;
            TextView guestButton = rootView.findViewById(id);
            if (guestButton == null) {
                break missingId;
            }

            id = R.id.agree_layout;
            LinearLayout agreeLayout = rootView.findViewById(id);
            if (agreeLayout == null) {
                break missingId;
            }

            id = R.id.agree_icon;
            ImageView agreeIcon = rootView.findViewById(id);
            if (agreeIcon == null) {
                break missingId;
            }

            id = R.id.agree_button;
            TextView agreeButton = rootView.findViewById(id);
            if (agreeButton == null) {
                break missingId;
            }

            // All seven views were found; the root cast happens only here, after the lookups.
            return new GuideLoginBinding((RelativeLayout) rootView, banner, closeButton, loginButton, guestButton, agreeLayout, agreeIcon, agreeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the resource name of that id, in the form package:id/agree_icon
        // for example.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
