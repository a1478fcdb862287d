// Stands for Glide's com.bumptech.glide.load.engine.DiskCacheStrategy (minified: a_4 = ALL).
package caltarex.l50;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class j {
    public static final DiskCacheStrategy a_4 = DiskCacheStrategy.ALL;

    private j() {
    }
}
