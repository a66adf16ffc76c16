/*
 * Finds an avatar image, a header RelativeLayout and a name text below a given root view and wraps
 * them in a binding. bind checks each id in turn and throws a NullPointerException naming the
 * first absent one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alroza.milsay.R;

public final class ProfileHeaderBinding {
    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final TextView nameText;

    /**
     * There is no root field; the binding keeps only the three child views, in the order avatar,
     * header layout, name.
     */
    public ProfileHeaderBinding(@NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout, @NonNull TextView textView) {
        this.avatarImage = imageView;
        this.headerLayout = relativeLayout;
        this.nameText = textView;
    }

    @NonNull
    public static ProfileHeaderBinding bind(@NonNull View view) {
        String resourceName;
        // i tracks the current id, and each nested if moves it on before searching, so the throw
        // below names the id that failed. Four ids are checked, avatar_image, edit_image,
        // header_layout and name_text, and all must exist for a binding to be returned.
        int i = R.id.avatar_image;
        ImageView imageView = view.findViewById(R.id.avatar_image);
        if (imageView != null) {
            i = R.id.edit_image;
            ImageView imageView2 = view.findViewById(R.id.edit_image);
            if (imageView2 != null) {
                i = R.id.header_layout;
                RelativeLayout relativeLayout = view.findViewById(R.id.header_layout);
                if (relativeLayout != null) {
                    i = R.id.name_text;
                    TextView textView = view.findViewById(R.id.name_text);
                    if (textView != null) {
                        // the root view is required to be a ConstraintLayout
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        return new ProfileHeaderBinding(imageView, relativeLayout, textView);
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, a root lacking header_layout
        // leaves i at R.id.header_layout, and the message ends in id/header_layout.
        resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
