package app.chat.icons

import android.content.Context

/** dp in pixels, not rounded. */
fun Context.dpToPx(dp: Int): Float = DimensionUtils.px(this, dp.toFloat())

/** dp in whole pixels. */
fun Context.dpToPxInt(dp: Int): Int = DimensionUtils.dpToPx(this, dp)
