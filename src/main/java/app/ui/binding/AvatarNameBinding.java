package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds an avatar image and the name label shown next to it.
 */
public final class AvatarNameBinding {
    @NonNull public final ImageView avatarView;

    @NonNull public final TextView nameText;

    public AvatarNameBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatarView,
        @NonNull TextView nameText) {
        this.avatarView = avatarView;
        this.nameText = nameText;
    }

}
