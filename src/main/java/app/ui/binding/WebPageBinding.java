package app.ui.binding;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class WebPageBinding {
    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final WebView webView;

    /**
     * The root is not kept. Arguments arrive as image, progress bar, text, then WebView.
     */
    public WebPageBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ProgressBar progressBar2, @NonNull TextView textView, @NonNull WebView webView2) {
        this.coverImage = imageView;
        this.progressBar = progressBar2;
        this.messageText = textView;
        this.webView = webView2;
    }
}
