package caltarex.imageoptions;

import com.bumptech.glide.load.engine.Resource;

/**
 * Encodes resources and decides from the options which stage, if any, gets cached.
 */
public interface EncodeStrategyProvider<T> extends Encoder<Resource<T>> {
  /** Returns the encode strategy for the given {@link Options}. */
  TransformCacheMode getEncodeStrategy(Options options);
}
