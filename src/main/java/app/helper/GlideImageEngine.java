package app.helper;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

public final class GlideImageEngine implements ImageEngine {
    public static final class Holder {
        public static final GlideImageEngine INSTANCE = new GlideImageEngine();
    }

    @Override // com.luck.picture.lib.engine.ImageEngine
    public final void loadAlbumCover(final Context context, String url, final ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        x6.a_2 request = (com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) com.bumptech.glide.b_2.b(context).c(context).i()
                .J(url).m(180, 180)).v();
        ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) request.y(new f6.g_2(new f6.m_2[]{new o6.i_2(), new o6.w_2(8)}), true))
                .n(R.drawable.ps_image_placeholder)).G(imageView);
    }

    @Override // com.luck.picture.lib.engine.ImageEngine
    public final void loadGridImage(final Context context, String url, final ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) com.bumptech.glide.b_2.b(context)
                .c(context).l(url).m(200, 200)).b()).n(R.drawable.ps_image_placeholder)).G(imageView);
    }

    @Override // com.luck.picture.lib.engine.ImageEngine
    public final void loadImage(final Context context, String url, final ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        com.bumptech.glide.b_2.b(context).c(context).l(url).G(imageView);
    }

    @Override // com.luck.picture.lib.engine.ImageEngine
    public final void pauseRequests(final Context context) {
        com.bumptech.glide.b_2.b(context).c(context).m();
    }

    @Override // com.luck.picture.lib.engine.ImageEngine
    public final void resumeRequests(final Context context) {
        com.bumptech.glide.b_2.b(context).c(context).n();
    }

    @Override // com.luck.picture.lib.engine.ImageEngine
    public final void loadImage(final Context context, final ImageView imageView, String url, final int width, final int height) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        ((com.bumptech.glide.l_2) com.bumptech.glide.b_2.b(context).c(context).l(url).m(width, height)).G(imageView);
    }
}
