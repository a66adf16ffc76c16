package resource;

import androidx.annotation.NonNull;

import engine.Resource;

import java.io.IOException;

/**
 * An interface for decoders that decode resources.
 *
 * @param <T> The type of the data that will be decoded.
 * @param <Z> The type of the resource that will be returned.
 */
public interface ResourceDecoder<T, Z> {

  /**
   * Returns whether this decoder can decode the given source with these options; reading the
   * source may throw IOException.
   */
  boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

  /**
   * Decodes the given data into a resource.
   *
   * @param source  The data to decode.
   * @param width   The requested width.
   * @param height  The requested height.
   * @param options Configuration parameters for this decode.
   * @throws IOException when decoding fails.
   */
  Resource<Z> decode(@NonNull T source, int width, int height, @NonNull Options options)
      throws IOException;
}
