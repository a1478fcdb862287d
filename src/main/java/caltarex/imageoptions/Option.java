package caltarex.imageoptions;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * A single typed option identified by a string key.
 *
 * @param <T> The type of the option.
 */
public final class Option<T> {
  /**
   * Writes nothing to the digest, so options using it never change the disk cache key.
   */
  public static final CacheKeyUpdater<Object> EMPTY_UPDATER =
      new CacheKeyUpdater<Object>() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {}
      };

  public final String key;
  public final T value;
  public final Option.CacheKeyUpdater<T> updater;

  /**
   * Filled lazily by getKeyBytes; concurrent first calls may each encode the key, but the results
   * are equal.
   */
  public volatile byte[] keyBytes;

  /**
   * Returns a new option for the given key with a {@code null} default value and an updater that
   * does nothing.
   *
   * @param key The String that identifies this Option.
   * @param <T> The type of the data in the option.
   */
  public static <T> Option<T> create(String key) {
    return new Option<>(key, null, emptyUpdater());
  }

  /**
   * Returns a new option for the given key and default value with an updater that does nothing.
   *
   * @param key The String that identifies this Option.
   * @param defaultValue See {@link #getValue()}.
   * @param <T> The type of the data in the option.
   */
  public static <T> Option<T> createWithDefault(String key, T defaultValue) {
    return new Option<>(key, defaultValue, emptyUpdater());
  }

  /**
   * Returns a new option for the given key, default value and {@link
   * CacheKeyUpdater}.
   *
   * @param key The String that identifies this Option.
   * @param defaultValue See {@link #getValue()}.
   * @param updater The cache key updater.
   * @see CacheKeyUpdater
   */
  public static <T> Option<T> of(
      String key,
      T defaultValue,
      CacheKeyUpdater<T> updater) {
    return new Option<>(key, defaultValue, updater);
  }

  /**
   * The cast holds because the shared updater ignores its value.
   */
  @SuppressWarnings("unchecked")
  public static <T> CacheKeyUpdater<T> emptyUpdater() {
    return (CacheKeyUpdater<T>) EMPTY_UPDATER;
  }

  public Option(
      String key,
      T defaultValue,
      CacheKeyUpdater<T> updater) {
    // Key and updater are checked through Preconditions; the default value may be null.
    this.key = Preconditions.checkNotEmpty(key);
    this.value = defaultValue;
    this.updater = Preconditions.checkNotNull(updater);
  }

  public T getValue() {
    return value;
  }

  /**
   * Passes the key's UTF-8 bytes along so the updater can tie the value to this key in the digest.
   */
  public void update(T value, MessageDigest messageDigest) {
    updater.update(getKeyBytes(), value, messageDigest);
  }

  public final byte[] getKeyBytes() {
    if (keyBytes == null) {
      keyBytes = key.getBytes(Key.CHARSET);
    }
    return keyBytes;
  }

  /**
   * Equality uses the key only, so options with the same key but other defaults or updaters
   * replace each other as map keys.
   */
  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" + "key='" + key + '\'' + '}';
  }

  public interface CacheKeyUpdater<T> {

    void update(
        byte[] keyBytes,
        T value,
        MessageDigest messageDigest);
  }
}
