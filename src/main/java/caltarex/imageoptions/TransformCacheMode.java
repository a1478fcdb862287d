/*
 * Chooses what an encoder caches: the source, the transformed result, or nothing.
 * EncodeStrategyProvider.getEncodeStrategy returns this choice for given options.
 */
package caltarex.imageoptions;

public enum TransformCacheMode {
  SOURCE,
  TRANSFORMED,
  NONE,
}
