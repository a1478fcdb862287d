/*
 * Replacement span that draws its text inside a rounded, bordered badge using its own TextPaint.
 * getSize reports the badge width and raises the line top so the badge fits. draw then fills and
 * outlines the badge at the same width and centres the text within it.
 */
package caltarex.messageview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.text.style.ReplacementSpan
import app.chat.icons.dpToPx
import app.chat.icons.dpToPxInt

class RoundedLabelSpan(
    private val minWidth: Int,
    private val backgroundColor: Int,
    private val borderColor: Int,
    private val exactlyPaint: TextPaint,
    private val context: Context,
    private val horizontalPadding: Float,
    private val badgePadding: Int,
    private val startMargin: Int
) : ReplacementSpan() {
    private val textBounds = Rect()
    private val boundsF = RectF()

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {

        val fontMetricsInt = exactlyPaint.fontMetricsInt

        // Metrics come from exactlyPaint rather than the host paint, so the span is measured with
        // the font it draws with.
        fm?.descent = fontMetricsInt.descent
        fm?.top = fontMetricsInt.top
        fm?.bottom = fontMetricsInt.bottom
        fm?.leading = fontMetricsInt.leading
        fm?.ascent = fontMetricsInt.ascent

        fm?.let {
            val fontHeight = it.top + it.bottom
            // fontHeight cancels out, which leaves top = -(int)(minWidth / 1.5). For minWidth 60,
            // top and ascent both become -40.
            it.top = -(fontHeight + ((minWidth / 1.5).toInt() - fontHeight))
            it.ascent = it.top
        }

        // The reported width is the badge's right edge: max(minWidth, text width) plus startMargin.
        val textWidth = exactlyPaint.measureText(text, start, end).toInt()

        return maxOf(minWidth, textWidth) + startMargin
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        @Suppress("UNUSED_PARAMETER") x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        canvas.save()
        canvas.translate(x, 0f)

        paint.color = backgroundColor

        val measureText = exactlyPaint.measureText(text, start, end)

        // Same width rule as getSize. With minWidth 60 and startMargin 8, a 40-pixel text gives 68
        // and a 75.6-pixel text gives 83.
        val rectWidth = if (measureText <= minWidth) {
            minWidth + startMargin
        } else {
            (measureText + startMargin).toInt()
        }

        // The badge runs from startMargin to rectWidth. It is inset 2dp from the line top and 3dp
        // from the bottom.
        textBounds.set(
            startMargin,
            top + context.dpToPxInt(2),
            rectWidth,
            bottom - context.dpToPxInt(3)
        )
        boundsF.set(textBounds)

        canvas.drawRoundRect(
            boundsF,
            context.dpToPx(10),
            context.dpToPx(10),
            paint
        )

        // The outline reuses the filled rect and radius, with the host paint switched to a 1dp
        // stroke.
        paint.style = Paint.Style.STROKE
        paint.color = borderColor
        paint.strokeWidth = context.dpToPx(1)

        canvas.drawRoundRect(
            boundsF,
            context.dpToPx(10),
            context.dpToPx(10),
            paint
        )

        // The padding terms cancel against the 2 * horizontalPadding added at drawText. The text's
        // left edge therefore lands at startMargin + (badge width - text width) / 2.
        val xPos = (textBounds.width() - horizontalPadding * 4) / 2 - exactlyPaint.measureText(
            text,
            start,
            end
        ) / 2

        // Half the sum of the font's top and bottom is the glyph centre's offset from the
        // baseline. Subtracting it puts that centre near the badge middle, before the
        // horizontalPadding and -6dp adjustments.
        val yPos = (exactlyPaint.fontMetrics.bottom + exactlyPaint.fontMetrics.top) / 2

        val centerY = textBounds.height() / 2

        canvas.drawText(
            text,
            start,
            end,
            startMargin + 2 * horizontalPadding + xPos,
            top + centerY - yPos + horizontalPadding - context.dpToPxInt(6),
            exactlyPaint
        )

        canvas.restore()
    }
}
