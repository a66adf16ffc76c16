package resource;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * An interface for uniquely identifying an object by updating the given {@link
 * MessageDigest} with data that identifies the object.
 *
 * <p>Implementations explicitly implement {@link #equals(Object)} and {@link #hashCode()}.
 */
public interface Key {
  /**
   * UTF-8 is fixed so the same key always produces the same digest bytes on every device.
   */
  static final Charset CHARSET = Charset.forName("UTF-8");

  /**
   * Adds all uniquely identifying information to the given digest.
   */
  void updateDiskCacheKey(@NonNull MessageDigest messageDigest);

  /**
   * Equal keys must add the same bytes to the digest.
   */
  @Override
  boolean equals(Object o);

  @Override
  int hashCode();
}
