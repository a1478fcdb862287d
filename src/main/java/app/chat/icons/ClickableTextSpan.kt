package app.chat.icons

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A clickable piece of text in the given colour (and typeface style, Typeface.NORMAL by default),
 * underlined unless told otherwise. A click hands onClick the payload, or the span's text when there
 * is no payload.
 */
class ClickableTextSpan<T>(
    private val color: Int,
    private val typefaceStyle: Int = Typeface.NORMAL,
    private val underline: Boolean = true,
    private val payload: T? = null,
    private val text: String = "",
    private val onClick: ((T) -> Unit)? = null
) : ClickableSpan() {

    override fun onClick(widget: View) {
        @Suppress("UNCHECKED_CAST")
        onClick?.invoke((payload ?: text) as T)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = underline
        if (typefaceStyle != Typeface.NORMAL) {
            ds.typeface = Typeface.create(ds.typeface, typefaceStyle)
        }
    }
}
