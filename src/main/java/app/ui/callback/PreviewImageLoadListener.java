package app.ui.callback;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.alroza.milsay.ui.activity.AdClickListener;
import com.alroza.milsay.ui.fragment.MyPreviewItemFragment;

import app.image.ImageLoadListener;
import app.load.LoadException;
import app.source.ImageSource;

/**
 * 图片预览页面加载回调
 */
public final class PreviewImageLoadListener implements ImageLoadListener<Drawable> {
    public final MyPreviewItemFragment fragment;
    public final ImageView imageView;

    public PreviewImageLoadListener(MyPreviewItemFragment myPreviewItemFragment, ImageView imageView) {
        this.fragment = myPreviewItemFragment;
        this.imageView = imageView;
    }

    @Override
    public final void onImageLoadFinished(Object obj, Object obj2, ImageSource a2) {
        Drawable drawableVar = (Drawable) obj;
        MyPreviewItemFragment myPreviewItemFragment = this.fragment;
        FragmentActivity activity = myPreviewItemFragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
    }

    @Override
    public void onImageLoaded(LoadException gVar) {
        // On a LoadException the page text becomes visible and clickable, with a mode 10 listener
        // bound to the image.
        this.fragment.pageText.setOnClickListener(new AdClickListener(this.fragment, 10, this.imageView));
        this.fragment.pageText.setVisibility(View.VISIBLE);
    }
}
