/*
 * Sets a TextView's text colour from a packed ARGB colour int.
 */
package app.styling

import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * Styling helpers for views.
 */
object ViewStyler {

    fun applyTextColor(textView: TextView, @ColorInt color: Int) {
        textView.setTextColor(color)
    }
}
