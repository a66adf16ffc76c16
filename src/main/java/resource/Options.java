package resource;

import androidx.annotation.NonNull;

import cache.ArrayMapImpl;

import java.security.MessageDigest;

/**
 * An interface for a mapping of {@link Option}s to values.
 */
public final class Options implements Key {
  public final ArrayMapImpl<Option<?>, Object> values = new ArrayMapImpl<>();
  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Every stored option contributes in map order; options with EMPTY_UPDATER add nothing.
    for (int i = 0; i < values.size; i++) {
      Option<?> key = (Option<?>) values.keyAt(i);
      Object value = values.valueAt(i);

      Option.CacheKeyUpdater<Object> keyUpdater = (Option.CacheKeyUpdater<Object>)
              key.cacheKeyUpdater;
      // Caches the key bytes on the Option so repeated digests skip encoding.
      if (key.keyBytes == null) {
        key.keyBytes =key.key.getBytes(Key.CHARSET);
      }
      keyUpdater.update(key.keyBytes, value, messageDigest);
    }
  }

  /**
   * If this mapping contains explicitly passed object for the given option key param, returns the
   * passed object. Otherwise returns the default object for the given option key.
   */
  @SuppressWarnings("unchecked")
  public <T> T get(@NonNull Option<T> option) {
      // containsKey is checked first, so an option explicitly set to null returns null, not its
      // default.
      return (T) (values.containsKey(option) ? values.getOrDefault(option,null) : option.value);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return this.values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }
}
