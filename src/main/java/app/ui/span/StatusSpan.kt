package app.ui.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Draws its text as a status badge: a rounded box filled with color and outlined with strokeColor,
 * padded by paddingH and paddingV, the text in textColor; no wider than width. key names the
 * span's use.
 */
class StatusSpan(
    private val color: Int,
    private val paddingV: Float,
    private val strokeColor: Int,
    private val paddingH: Float,
    val key: String,
    private val width: Float,
    private val textColor: Int
) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return minOf(paint.measureText(text, start, end) + 2 * paddingH, width).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val rect = RectF(x, top + paddingV, x + getSize(paint, text, start, end, null), bottom - paddingV)
        val oldColor = paint.color
        val oldStyle = paint.style
        paint.style = Paint.Style.FILL
        paint.color = color
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint)
        paint.style = Paint.Style.STROKE
        paint.color = strokeColor
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint)
        paint.style = Paint.Style.FILL
        paint.color = textColor
        canvas.drawText(text, start, end, x + paddingH, y.toFloat(), paint)
        paint.color = oldColor
        paint.style = oldStyle
    }
}
