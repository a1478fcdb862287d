package app.chat.icons

import android.content.Context

/** dp in pixels, not rounded. */
fun Context.dpToPx(dp: Int): Float = DimensionUtils.px(this, dp.toFloat())

/** dp in whole pixels. */
fun Context.dpToPxInt(dp: Int): Int = DimensionUtils.dpToPx(this, dp)

/** The drawable of this resource id, for this context's theme. */
fun Context.getDrawableCompat(@androidx.annotation.DrawableRes id: Int): android.graphics.drawable.Drawable =
    androidx.core.content.ContextCompat.getDrawable(this, id)!!
