// Stands for Glide's com.bumptech.glide.request.RequestOptions (minified statics: u0 = centerCropTransform,
// v0 = circleCropTransform, y0 = errorOf(Drawable), z0 = overrideOf(int), B0 = placeholderOf(Drawable);
// members: h = diskCacheStrategy, o0 = transform).
package caltarex.b60;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class g extends RequestOptions {

    public static g u0() {
        return (g) new g().centerCrop();
    }

    public static g v0() {
        return (g) new g().circleCrop();
    }

    public static g y0(Drawable error) {
        return (g) new g().error(error);
    }

    public static g z0(int size) {
        return (g) new g().override(size);
    }

    public static g B0(Drawable placeholder) {
        return (g) new g().placeholder(placeholder);
    }

    public g h(DiskCacheStrategy strategy) {
        return (g) diskCacheStrategy(strategy);
    }

    public g o0(Transformation<Bitmap> transformation) {
        return (g) transform(transformation);
    }
}
