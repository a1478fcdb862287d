/*
 * Applies several transformations in sequence, each one taking the previous one's output.
 * Intermediate results are recycled along the way. The cache key and equality both depend on the
 * list of transformations in its given order.
 */
package caltarex.imageoptions;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;

public class MultiTransformation<T> implements Transformation<T> {
  public final Collection<? extends Transformation<T>> transformations;

  @SafeVarargs
  public MultiTransformation(Transformation<T>... transformations) {
    // An empty list is rejected, so transform always calls at least one transformation.
    if (transformations.length == 0) {
      throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
    }
    this.transformations = Arrays.asList(transformations);
  }

  @Override
  public Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
    Resource<T> previous = resource;
    for (Transformation<T> transformation : transformations) {
      Resource<T> transformed = transformation.transform(context, previous, outWidth, outHeight);
      // Intermediate results are no longer needed once the next transformation produced a new one
      if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
        // With A producing r1 and B producing r2, r1 is recycled after B runs. If B returns r1
        // unchanged, or A returns the input itself, nothing is recycled.
        previous.recycle();
      }
      previous = transformed;
    }
    return previous;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Each transformation adds its key in list order, so reordering the same transformations gives
    // a different digest.
    for (Transformation<T> transformation : transformations) {
      transformation.updateDiskCacheKey(messageDigest);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof MultiTransformation) {
      MultiTransformation<?> other = (MultiTransformation<?>) o;
      // The comparison is ordered list equality, which matches the ordered cache key.
      return transformations.equals(other.transformations);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return transformations.hashCode();
  }
}
