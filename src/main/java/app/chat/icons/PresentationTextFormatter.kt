package app.chat.icons

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.ReplacementSpan
import android.text.style.StyleSpan
import android.graphics.Typeface
import android.widget.TextView
import com.obviren.mobile.R

/**
 * Builds the styled texts the lists show: coloured status and tag labels, sender names, inbox
 * titles with the online mark, and "label: value" lines.
 */
object PresentationTextFormatter {

    /** The mark after the title of an inbox item whose contact is online. */
    private const val ONLINE_MARK = " \u25CF"

    /**
     * The text as a label on a rounded background of this colour ("#rrggbb"), measured and drawn
     * with paint. A colour that can't be parsed leaves the text plain.
     */
    @JvmStatic
    fun coloredText(text: String, color: String?, paint: TextPaint): SpannableStringBuilder {
        val builder = SpannableStringBuilder(text)
        val background = color?.let { runCatching { Color.parseColor(it) }.getOrNull() }
        if (background != null && text.isNotEmpty()) {
            builder.setSpan(LabelSpan(background, paint), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }

    /**
     * A lead status: the status name as a coloured label (no colour: plain), then the pipeline's
     * name in the caption colour.
     */
    @JvmStatic
    fun statusText(statusName: String?, color: String?, pipelineName: String?, paint: TextPaint): SpannableStringBuilder {
        val builder = coloredText(statusName ?: "", color, paint)
        if (!pipelineName.isNullOrEmpty()) {
            val start = builder.length
            builder.append(" ").append(pipelineName)
            builder.setSpan(
                ForegroundColorSpan(ColorResolver.getColor(R.color.textLeadCaptionColor)),
                start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return builder
    }

    /** Appends the sender's name to builder; the current user's own name is bold. */
    @JvmStatic
    fun appendName(isSelf: Boolean, name: String?, builder: SpannableStringBuilder): SpannableStringBuilder {
        val start = builder.length
        builder.append(name ?: "")
        if (isSelf && builder.length > start) {
            builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }

    /** Appends the title to builder, followed by a green mark when the contact is online. */
    @JvmStatic
    fun format(isOnline: Boolean, title: String?, builder: SpannableStringBuilder): SpannableStringBuilder {
        builder.append(title ?: "")
        if (isOnline) {
            val start = builder.length
            builder.append(ONLINE_MARK)
            builder.setSpan(
                ForegroundColorSpan(ColorResolver.getColor(R.color.light_green)),
                start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return builder
    }

    /**
     * A value with its description after it, in the hint colour of the view that shows it, e.g.
     * "Last week (12.05 - 18.05)". No description: the name alone.
     */
    @JvmStatic
    fun formatValue(textView: TextView, name: String?, description: String?): CharSequence {
        val builder = SpannableStringBuilder(name ?: "")
        if (!description.isNullOrEmpty()) {
            val start = builder.length
            builder.append(" (").append(description).append(")")
            builder.setSpan(
                ForegroundColorSpan(textView.currentHintTextColor),
                start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return builder
    }

    /** One "label: value" line; an empty value gives "". */
    @JvmStatic
    fun formatField(label: String, value: String?): String =
        if (value.isNullOrEmpty()) "" else "$label: $value\n"

    /** Draws its text on a rounded rectangle of the label colour. */
    private class LabelSpan(private val background: Int, private val textPaint: TextPaint) : ReplacementSpan() {

        override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
            (textPaint.measureText(text, start, end) + 2 * PADDING).toInt()

        override fun draw(
            canvas: Canvas, text: CharSequence, start: Int, end: Int,
            x: Float, top: Int, y: Int, bottom: Int, paint: Paint
        ) {
            val width = textPaint.measureText(text, start, end) + 2 * PADDING
            val color = paint.color
            paint.color = background
            canvas.drawRoundRect(RectF(x, top.toFloat(), x + width, bottom.toFloat()), PADDING, PADDING, paint)
            paint.color = color
            canvas.drawText(text, start, end, x + PADDING, y.toFloat(), paint)
        }

        companion object {
            private const val PADDING = 8f
        }
    }
}
