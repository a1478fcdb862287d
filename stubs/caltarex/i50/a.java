// Stands for Glide's com.bumptech.glide.load.DataSource (minified name; the enum is final, so the same constants).
package caltarex.i50;

import com.bumptech.glide.load.DataSource;

public enum a {
    LOCAL,
    REMOTE,
    DATA_DISK_CACHE,
    RESOURCE_DISK_CACHE,
    MEMORY_CACHE;

    public static a of(DataSource source) {
        return source == null ? null : valueOf(source.name());
    }

    public DataSource real() {
        return DataSource.valueOf(name());
    }
}
