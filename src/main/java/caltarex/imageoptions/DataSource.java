/*
 * Lists where loaded image data came from: local, remote, or one of three caches.
 */
package caltarex.imageoptions;

public enum DataSource {
  LOCAL,

  REMOTE,

  DATA_DISK_CACHE,

  RESOURCE_DISK_CACHE,

  MEMORY_CACHE,
}
