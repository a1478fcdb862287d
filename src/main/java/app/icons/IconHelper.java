package app.icons;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

public final class IconHelper {

    private IconHelper() {
    }

    /**
     * Tints an icon with the theme's colorControlNormal: the image of an ImageView, the background
     * of any other view. Leaves the view as it is when the theme has no such colour.
     */
    public static void tint(View view) {
        TypedArray attrs = view.getContext().obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.colorControlNormal});
        ColorStateList color = attrs.getColorStateList(0);
        attrs.recycle();
        if (color == null) {
            return;
        }
        if (view instanceof ImageView) {
            ImageViewCompat.setImageTintList((ImageView) view, color);
        } else {
            ViewCompat.setBackgroundTintList(view, color);
        }
    }
}
