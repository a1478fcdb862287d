/*
 * Sets bounds to the width and proportional height, treating zero intrinsic height as 1.
 */
package app.chat.icons

import android.graphics.Rect
import android.graphics.drawable.Drawable

fun Drawable.scaleToWidth(width: Int) {
    val intrinsicWidth = intrinsicWidth.toFloat()
    val intrinsicHeight = if (intrinsicHeight == 0) 1f else intrinsicHeight.toFloat()
    val ratio = intrinsicWidth / intrinsicHeight
    bounds = Rect(0, 0, width, (width / ratio).toInt())
}
