/*
 * Names a typed setting with a non-empty string key, a default value and a CacheKeyUpdater that
 * writes it into a cache-key digest. Equality and hashing use the key alone, so two options with
 * the same key but different defaults or updaters count as equal in a map.
 */
package resource;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class Option<T> {
  public final T value;
  public final String key;
  public final CacheKeyUpdater<T> cacheKeyUpdater;

  /**
   * Holds the UTF-8 bytes of key, which Options fills on first digest use; volatile makes that
   * write visible to other threads.
   */
  public volatile byte[] keyBytes;

  @Override
  public String toString() {
    return unnamed.ErrorLogger.concat(new StringBuilder("Option{key='"), this.key, "'}");
  }


  /**
   * Options built by of() use this updater, so they add nothing to a digest.
   */
  public static final CacheKeyUpdater<Object> EMPTY_UPDATER =
      new CacheKeyUpdater<Object>() {

        @Override
        public void update(
            @NonNull byte[] publicKeyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
          // Do nothing.
        }
      };

  @NonNull
  public static Option of(@NonNull Object value, @NonNull String key) {
    return new Option<>(key, value, EMPTY_UPDATER);
  }


  public Option(@NonNull String key, T value, @NonNull CacheKeyUpdater<T> cacheKeyUpdater) {
    // TextUtils.isEmpty rejects a null key as well as an empty one.
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.value = value;
    this.cacheKeyUpdater = cacheKeyUpdater;
  }


  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return this.key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return this.key.hashCode();
  }


  /** An interface for updating digests for {@link Option}s. */
  public interface CacheKeyUpdater<T> {
    /** Update the given digest with the given key and value. */
    void update(
        @NonNull byte[] publicKeyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
  }
}
