package resource;

import androidx.annotation.NonNull;

import engine.Resource;

/**
 * A functional interface for resource transformations.
 *
 * <p>Transformations are responsible for transforming an {@link Resource} to another {@link
 * Resource}.
 *
 * @param <T> Input type
 */
public interface Transformation<T> extends Key {

  /**
   * Returns a transformed resource.
   *
   * @param context    A {@link com.bumptech.glide.f_2}
   * @param resource   The resource to transform.
   * @param outWidth   The requested width in px of the transformed resource.
   * @param outHeight  The requested height in px of the transformed resource.
   */
  @NonNull
  Resource transform(@NonNull com.bumptech.glide.f_2 context, @NonNull Resource resource, int outWidth, int outHeight);
}
