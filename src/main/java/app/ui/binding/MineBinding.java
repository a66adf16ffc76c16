/*
 * Gives the mine fragment typed fields for the views of fragment_mine. inflate builds the layout
 * and passes its root to bind. bind looks up seventeen ids in a fixed order and throws for the
 * first id the layout lacks, so callers only ever hold a binding with every view present. Eleven
 * fields are LinearLayout rows; the rest are three images and three texts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alroza.milsay.R;

/**
 * Binds the mine page: the profile header, the balance, the mode switches and the menu rows.
 */
public final class MineBinding {
    /**
     * Root returned by getRoot; bind casts to LinearLayout, so another root type throws
     * ClassCastException.
     */
    @NonNull private final LinearLayout rootView;

    @NonNull public final ImageView avatarImage;

    @NonNull public final TextView nickNameText;

    @NonNull public final TextView balanceText;

    @NonNull public final ImageView hideToggle;

    @NonNull public final ImageView statusToggle;

    @NonNull public final TextView incognitoText;

    /**
     * The eleven LinearLayout fields from here on each need their own id; nesting among them does
     * not matter to bind, since findViewById searches the whole tree.
     */
    @NonNull public final LinearLayout entryLayout;

    @NonNull public final LinearLayout itemLayout;

    @NonNull public final LinearLayout menuEntryLayout;

    @NonNull public final LinearLayout menuItemLayout;

    @NonNull public final LinearLayout menuLayout;

    @NonNull public final LinearLayout moreItemLayout;

    @NonNull public final LinearLayout moreMenuLayout;

    @NonNull public final LinearLayout archivesLayout;

    @NonNull public final LinearLayout inviteLayout;

    @NonNull public final LinearLayout inviteEntryLayout;

    @NonNull public final LinearLayout privacyLayout;

    /**
     * Public and unchecked: it stores the seventeen views as passed, in the same order bind
     * supplies them.
     */
    public MineBinding(@NonNull LinearLayout rootView,
        @NonNull ImageView avatarImage,
        @NonNull TextView nickNameText,
        @NonNull TextView balanceText,
        @NonNull ImageView hideToggle,
        @NonNull ImageView statusToggle,
        @NonNull TextView incognitoText,
        @NonNull LinearLayout entryLayout,
        @NonNull LinearLayout itemLayout,
        @NonNull LinearLayout menuEntryLayout,
        @NonNull LinearLayout menuItemLayout,
        @NonNull LinearLayout menuLayout,
        @NonNull LinearLayout moreItemLayout,
        @NonNull LinearLayout moreMenuLayout,
        @NonNull LinearLayout archivesLayout,
        @NonNull LinearLayout inviteLayout,
        @NonNull LinearLayout inviteEntryLayout,
        @NonNull LinearLayout privacyLayout) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.nickNameText = nickNameText;
        this.balanceText = balanceText;
        this.hideToggle = hideToggle;
        this.statusToggle = statusToggle;
        this.incognitoText = incognitoText;
        this.entryLayout = entryLayout;
        this.itemLayout = itemLayout;
        this.menuEntryLayout = menuEntryLayout;
        this.menuItemLayout = menuItemLayout;
        this.menuLayout = menuLayout;
        this.moreItemLayout = moreItemLayout;
        this.moreMenuLayout = moreMenuLayout;
        this.archivesLayout = archivesLayout;
        this.inviteLayout = inviteLayout;
        this.inviteEntryLayout = inviteEntryLayout;
        this.privacyLayout = privacyLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing false keeps the inflater from attaching; parent only supplies layout params, and
        // addView attaches when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static MineBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup break straight to the error path. id is set
        // before every lookup, so after a break it holds the first missing id, for example
        // privacy_layout if only that one is absent.
        missingId: {
            id = R.id.avatar_image;
            ImageView avatarImage = rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.nick_name_text;
            TextView nickNameText = rootView.findViewById(id);
            if (nickNameText == null) {
                break missingId;
            }

            id = R.id.balance_text;
            TextView balanceText = rootView.findViewById(id);
            if (balanceText == null) {
                break missingId;
            }

            // The two toggles are looked up as ImageView; a different widget class under these ids
            // throws ClassCastException at the assignment.
            id = R.id.hide_toggle;
            ImageView hideToggle = rootView.findViewById(id);
            if (hideToggle == null) {
                break missingId;
            }

            id = R.id.status_toggle;
            ImageView statusToggle = rootView.findViewById(id);
            if (statusToggle == null) {
                break missingId;
            }

            id = R.id.incognito_text;
            TextView incognitoText = rootView.findViewById(id);
            if (incognitoText == null) {
                break missingId;
            }

            id = R.id.entry_layout;
            LinearLayout entryLayout = rootView.findViewById(id);
            if (entryLayout == null) {
                break missingId;
            }

            id = R.id.item_layout;
            LinearLayout itemLayout = rootView.findViewById(id);
            if (itemLayout == null) {
                break missingId;
            }

            // menu_entry_layout and menu_item_layout are separate ids from entry_layout and
            // item_layout above, so the layout must define all four.
            id = R.id.menu_entry_layout;
            LinearLayout menuEntryLayout = rootView.findViewById(id);
            if (menuEntryLayout == null) {
                break missingId;
            }

            id = R.id.menu_item_layout;
            LinearLayout menuItemLayout = rootView.findViewById(id);
            if (menuItemLayout == null) {
                break missingId;
            }

            id = R.id.menu_layout;
            LinearLayout menuLayout = rootView.findViewById(id);
            if (menuLayout == null) {
                break missingId;
            }

            // more_item_layout and more_menu_layout follow the same rule: each is a distinct
            // required id.
            id = R.id.more_item_layout;
            LinearLayout moreItemLayout = rootView.findViewById(id);
            if (moreItemLayout == null) {
                break missingId;
            }

            id = R.id.more_menu_layout;
            LinearLayout moreMenuLayout = rootView.findViewById(id);
            if (moreMenuLayout == null) {
                break missingId;
            }

            id = R.id.archives_layout;
            LinearLayout archivesLayout = rootView.findViewById(id);
            if (archivesLayout == null) {
                break missingId;
            }

            // invite_layout and invite_entry_layout are both required even if one sits inside the
            // other.
            id = R.id.invite_layout;
            LinearLayout inviteLayout = rootView.findViewById(id);
            if (inviteLayout == null) {
                break missingId;
            }

            id = R.id.invite_entry_layout;
            LinearLayout inviteEntryLayout = rootView.findViewById(id);
            if (inviteEntryLayout == null) {
                break missingId;
            }

            id = R.id.privacy_layout;
            LinearLayout privacyLayout = rootView.findViewById(id);
            if (privacyLayout == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups returned views. The LinearLayout cast of the
            // root happens here, after them, so a wrong root type fails only once every child
            // exists.
            return new MineBinding((LinearLayout) rootView, avatarImage, nickNameText, balanceText, hideToggle, statusToggle, incognitoText, entryLayout, itemLayout, menuEntryLayout, menuItemLayout, menuLayout, moreItemLayout, moreMenuLayout, archivesLayout, inviteLayout, inviteEntryLayout, privacyLayout);
        }
        // getResourceName turns the failed int id into its resource name, so the message names the
        // view instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException; nothing is returned and no partial binding is built.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
