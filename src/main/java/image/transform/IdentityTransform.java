/*
 * Returns the given resource unchanged, ignoring context and target size, and writes nothing into
 * the disk cache digest; the shared raw INSTANCE lets callers reuse one stateless object.
 */
package image.transform;

import androidx.annotation.NonNull;

import com.bumptech.glide.f_2;

import load.ImageClickListener;

import resource.RecentContactAdapter;

import java.security.MessageDigest;

public final class IdentityTransform<T> implements ImageClickListener<T> {

    @SuppressWarnings("rawtypes")
    public static final IdentityTransform INSTANCE = new IdentityTransform<>();

    @NonNull
    @Override
    public final RecentContactAdapter transform(@NonNull f_2 context, @NonNull RecentContactAdapter resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }
}
