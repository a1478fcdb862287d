/*
 * Draws the covered text with the span's own paint at the given size and color, shifted down by
 * baselineOffset pixels. The paint the layout passes in is ignored, and the width is measured with
 * the span's paint.
 */
package caltarex.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ReplacementSpan

class ColoredTextSpan(val size: Int, val color: Int, val baselineOffset: Int): ReplacementSpan() {
    val paint = TextPaint()
    init {
        paint.apply {
            textSize = size.toFloat()
            isAntiAlias = true
            // Inside apply, a bare color would mean paint.color, so the span's own color property
            // is qualified.
            color = this@ColoredTextSpan.color
        }
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        canvas.save()
        // The save/restore pair keeps the offset from shifting later drawing; a negative offset
        // moves the text up.
        canvas.translate(0f, baselineOffset.toFloat())
        canvas.drawText(text, start, end, x, y.toFloat(), this.paint)
        canvas.restore()
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // The width is truncated to an Int, and fm is left untouched, so line height comes from
        // the surrounding text.
        return this.paint.measureText(text, start, end).toInt()
    }
}
