package resource;

import androidx.annotation.NonNull;

import engine.Resource;

/**
 * An interface for writing the data of a {@link Resource} to a file.
 *
 * @param <T> the type of the data wrapped by the {@link Resource}.
 */
public interface ResourceEncoder<T> extends FileEncoder<Resource<T>> {
  /**
   * Tells how the resource will be written for these options.
   */
  @NonNull
  EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
