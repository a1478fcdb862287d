/*
 * A resize-aware change to a Resource; by extending Key, each transformation also takes part in
 * cache keys and equality.
 */
package caltarex.imageoptions;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation<T> extends Key {

  Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);

}
