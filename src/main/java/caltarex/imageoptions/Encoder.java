package caltarex.imageoptions;

import java.io.File;

/**
 * Writes data to a file; the boolean result reports whether the write succeeded.
 */
public interface Encoder<T> {
  /**
   * @param data The data to write.
   * @param file The File to write the data to.
   * @param options The options to apply when encoding.
   */
  boolean encode(T data, File file, Options options);
}
