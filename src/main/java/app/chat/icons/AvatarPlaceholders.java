package app.chat.icons;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.obviren.mobile.R;

/**
 * Placeholders shown while an avatar loads or where there is none, and tinted icons drawn over
 * avatars.
 */
public class AvatarPlaceholders {

    private static final int[] PLACEHOLDERS = {
            R.drawable.avatar_placeholder_0,
            R.drawable.avatar_placeholder_1,
            R.drawable.avatar_placeholder_2,
            R.drawable.avatar_placeholder_3,
            R.drawable.avatar_placeholder_4,
            R.drawable.avatar_placeholder_5
    };

    /**
     * The placeholder for an id: the same id always gets the same colour; a null id gets the
     * first.
     */
    public static int getPlaceholder(String id) {
        int hash = id != null ? id.hashCode() : 0;
        return PLACEHOLDERS[Math.abs(hash % PLACEHOLDERS.length)];
    }

    /**
     * The drawable filled with the colour wherever it is drawn; null when it can't be loaded.
     */
    public static Drawable getTinted(int drawableRes, int color, Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /**
     * A status icon in the colour, drawn over its own shape so its transparent parts stay clear.
     */
    public static Drawable getStatusTinted(int drawableRes, int color, Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        drawable = drawable.mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        return drawable;
    }
}
