package caltarex.imageoptions;

import androidx.collection.ArrayMap;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

/**
 * Option values keyed by Option, which compares by key string; equal contents give equal cache
 * keys.
 */
public final class Options implements Key {
  public final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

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

  /**
   * Returns the value stored for the given option if the options contain one or the option's
   * default value if they do not.
   *
   * @param option The option to retrieve a value for.
   * @param <T> The type of the option and the type of the value it represents.
   */
  @SuppressWarnings("unchecked")
  public <T> T get(Option<T> option) {
    // Uses containsKey so that an explicitly stored null is returned rather than the default.
    return values.containsKey(option)
        ? (T) values.get(option)
        : option.getValue();
  }

  /**
   * Stores the given value for the option.
   *
   * @param option The option to set the value for.
   * @param value The value to set.
   * @param <T> The type of the value and of the option.
   */
  public <T> Options set(Option<T> option, T value) {
    values.put(option, value);
    return this;
  }

  /**
   * Removes the option from the options, so that {@link #get(Option)} returns the
   * {@link Option#getValue()} default again.
   *
   * @param option The option to remove.
   */
  public Options remove(Option<?> option) {
    values.remove(option);
    return this;
  }

  /** Copies all values of the {@code other} options into these options, replacing existing ones. */
  public void putAll(Options other) {
    values.putAll((androidx.collection.SimpleArrayMap<Option<?>, Object>) other.values);
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Each stored option feeds the digest through its updater in map index order; options with the
    // empty updater add nothing.
    for (int i = 0; i < values.size(); i++) {
      Option<?> option = values.keyAt(i);
      update(option, values.valueAt(i), messageDigest);
    }
  }

  @SuppressWarnings("unchecked")
  public static <T> void update(
      Option<T> option,
      Object value,
      MessageDigest messageDigest) {
    // The unchecked cast holds because set only stores a T under an Option<T>.
    option.update((T) value, messageDigest);
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }
}
