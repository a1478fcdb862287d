/*
 * Decodes a source of type T into a Resource of Z: handles reports whether the given options allow
 * decoding, and decode builds the resource at the given width and height.
 */
package caltarex.imageoptions;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public interface Decoder<T, Z> {
  boolean handles(T source, Options options) throws IOException;

  Resource<Z> decode(T source, int width, int height, Options options)
      throws IOException;
}
