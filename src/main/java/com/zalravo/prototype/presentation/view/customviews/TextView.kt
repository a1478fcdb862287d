package com.zalravo.prototype.presentation.view.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The app's text view, used in layouts and bindings in place of the platform one.
 */
open class TextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Shows the drawable above the text at its own size; null clears it.
     */
    fun setIcon(drawable: Drawable?) {
        setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }
}
