/*
 * Binds the root ConstraintLayout of R.layout.activity_init_web_view to a cover image, a progress
 * bar, a message text and a WebView. inflate creates the layout and passes it to bind. bind finds
 * the four views in that order and throws a NullPointerException naming the first id that is
 * absent.
 */
package app.ui.binding;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.alroza.milsay.R;

public final class WebPageBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final WebView webView;

    /**
     * Arguments follow bind's lookup order: image, progress bar, text, then WebView, each stored
     * in its own field.
     */
    public WebPageBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ProgressBar progressBar2, @NonNull TextView textView, @NonNull WebView webView2) {
        this.rootView = constraintLayout;
        this.coverImage = imageView;
        this.progressBar = progressBar2;
        this.messageText = textView;
        this.webView = webView2;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot false lets inflate return the layout root rather than parent. The root is
        // attached by hand afterwards, and attachToParent true with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.activity_init_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by id; a missing one is reported by its resource name.
     */
    @NonNull
    public static WebPageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If cover_image and progress_bar exist but message_text does not, id stays at
            // R.id.message_text and the exception names it; web_view is then never searched.
            id = R.id.cover_image;
            ImageView coverImage = rootView.findViewById(id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.message_text;
            TextView messageText = rootView.findViewById(id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.web_view;
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // Casting after the lookups means a root of another class fails with
            // ClassCastException, not the missing-view message.
            return new WebPageBinding((ConstraintLayout) rootView, coverImage, progressBar, messageText, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
