/*
 * Implements the picture selector's ImageEngine with Glide, through one shared instance held by
 * Holder. Each load method first checks the context with assertValidRequest and silently skips the
 * request if the check fails. The image is then sized and cropped to fit its place in the picker.
 */
package app.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

public final class GlideImageEngine implements ImageEngine {
    /**
     * The nested holder gives lazy, thread-safe creation: INSTANCE is built only when Holder is
     * first loaded.
     */
    public static final class Holder {
        public static final GlideImageEngine INSTANCE = new GlideImageEngine();
    }

    @Override // com.luck.picture.lib.engine.ImageEngine
    public final void loadAlbumCover(final Context context, String url, final ImageView imageView) {
        // A context that assertValidRequest rejects gets no load and no placeholder.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Album covers are decoded as a bitmap capped at 180 by 180 pixels. They are
        // center-cropped first and then rounded with radius 8, so the rounding applies to the
        // cropped square.
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap()
                .load(url).override(180, 180);
        request.transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(8)))
                .placeholder(R.drawable.ps_image_placeholder).into(imageView);
    }

    @Override // com.luck.picture.lib.engine.ImageEngine
    public final void loadGridImage(final Context context, String url, final ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid thumbnails are requested at 200 by 200 pixels, center-cropped, and show the shared
        // placeholder while loading.
        Glide.with(context)
                .load(url).override(200, 200).centerCrop().placeholder(R.drawable.ps_image_placeholder).into(imageView);
    }

    @Override // com.luck.picture.lib.engine.ImageEngine
    public final void loadImage(final Context context, String url, final ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // There is no override here, so Glide sizes the image to the target view.
        Glide.with(context).load(url).into(imageView);
    }

    @Override // com.luck.picture.lib.engine.ImageEngine
    public final void pauseRequests(final Context context) {
        // Pause and resume skip the validity check and affect every Glide request tied to this
        // context.
        Glide.with(context).pauseRequests();
    }

    @Override // com.luck.picture.lib.engine.ImageEngine
    public final void resumeRequests(final Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override // com.luck.picture.lib.engine.ImageEngine
    public final void loadImage(final Context context, final ImageView imageView, String url, final int width, final int height) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Loads at the exact width and height the caller supplies.
        Glide.with(context).load(url).override(width, height).into(imageView);
    }
}
