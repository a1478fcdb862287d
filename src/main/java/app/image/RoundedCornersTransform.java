/*
 * Glide transformation that rounds corners through TransformationUtils. Instances differ only by
 * their radius, so equals, hashCode and the disk cache key must all follow the radius, or Glide's
 * caches would mix images of different radii.
 */
package app.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds an image's corners by the given radius in pixels.
 */
public class RoundedCornersTransform extends BitmapTransformation {

    private static final String ID = "app.image.RoundedCornersTransform";

    private final int radius;

    public RoundedCornersTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is the ID text followed by the radius, so radius 8 appends "8" and a cached
        // bitmap with another radius is not reused.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
