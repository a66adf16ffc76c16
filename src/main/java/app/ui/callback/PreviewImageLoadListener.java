/*
 * Glide listener for the image preview page. A successful load changes nothing and returns false,
 * so Glide puts the drawable on the target as usual. A failed load makes the fragment's page text
 * visible and gives it a click listener tied to the image view. Returning false in both methods
 * leaves target handling to Glide, including any error drawable.
 */
package app.ui.callback;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.alroza.milsay.ui.activity.AdClickListener;
import com.alroza.milsay.ui.fragment.MyPreviewItemFragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 图片预览页面加载回调
 */
public final class PreviewImageLoadListener implements RequestListener<Drawable> {
    public final MyPreviewItemFragment fragment;
    public final ImageView imageView;

    public PreviewImageLoadListener(MyPreviewItemFragment myPreviewItemFragment, ImageView imageView) {
        this.fragment = myPreviewItemFragment;
        this.imageView = imageView;
    }

    @Override
    public final boolean onResourceReady(Drawable obj, Object obj2, Target<Drawable> target, DataSource a2, boolean isFirstResource) {
        Drawable drawableVar = (Drawable) obj;
        MyPreviewItemFragment myPreviewItemFragment = this.fragment;
        FragmentActivity activity = myPreviewItemFragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException gVar, Object model, Target<Drawable> target, boolean isFirstResource) {
        // AdClickListener is given the fragment, the value 10 and the image view, and it handles
        // taps on the page text.
        this.fragment.pageText.setOnClickListener(new AdClickListener(this.fragment, 10, this.imageView));
        this.fragment.pageText.setVisibility(View.VISIBLE);
        return false;
    }
}
