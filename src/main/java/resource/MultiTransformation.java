package resource;

import androidx.annotation.NonNull;

import engine.Resource;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

/**
 * A transformation that calls through to other transformations in sequence and returns the
 * transformed result from the last transformation.
 *
 * <p>Intermediate resources that are neither the original input nor the next transformation's
 * output are recycled.
 *
 * @param <T> {@inheritDoc}
 */
public final class MultiTransformation<T> implements Transformation<T> {
  public final List<Transformation<T>> transformations;


  @SafeVarargs
  public MultiTransformation(@NonNull Transformation<T>... transformations) {
    // An empty list is rejected, so transform always returns the result of at least one
    // transformation.
    if (transformations.length == 0) {
      throw new IllegalArgumentException(
          "MultiTransformation must contain at least one Transformation");
    }
    // Arrays.asList wraps the caller's array; order matters for both the digest and equals.
    this.transformations = Arrays.asList(transformations);
  }
  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Each transformation adds its key in order, so reordering gives a different cache key.
    for (Transformation<T> transformation : transformations) {
      transformation.updateDiskCacheKey(messageDigest);
    }
  }
  @NonNull
  @Override
  public Resource transform(@NonNull com.bumptech.glide.f_2 context, @NonNull Resource resource, int outWidth, int outHeight) {
    Resource previous = resource;
    for (Transformation<T> transformation : transformations) {
      Resource transformed =
          transformation.transform(context, previous, outWidth, outHeight);
      // Recycles an intermediate only when it is neither the original input, which the caller
      // owns, nor the result just returned.
      if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
        previous.recycle();
      }
      previous = transformed;
    }
    // This may be the original input if every transformation returned it unchanged.
    return previous;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof MultiTransformation) {
      MultiTransformation<?> other = (MultiTransformation<?>) o;
      return transformations.equals(other.transformations);
    }
    return false;
  }
  @Override
  public int hashCode() {
    return transformations.hashCode();
  }
}
