package app.holder

import android.graphics.drawable.Drawable
import java.lang.ref.WeakReference

/**
 * A view that shows a drawable loaded for it, keeping only a weak reference to it.
 */
interface DrawableHolder {
    fun setDrawable(drawable: Drawable?)

    fun getDrawableReference(): WeakReference<Drawable>?

    fun clear()
}
