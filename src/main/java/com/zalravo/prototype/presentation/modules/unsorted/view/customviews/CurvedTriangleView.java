/*
 * Draws a filled triangle with curved sides across the view's full width and height, using one
 * anti-aliased paint that starts white. setColor changes the paint and invalidates, so the next
 * onDraw uses the new colour. onDraw rebuilds the path from the current size each time.
 */
package com.zalravo.prototype.presentation.modules.unsorted.view.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The tail of the prompt bubble: a triangle pointing down whose sides curve in, filled with the
 * bubble's colour.
 */
public class CurvedTriangleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public CurvedTriangleView(Context context) {
        this(context, null);
    }

    public CurvedTriangleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurvedTriangleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        // Each side bends toward the centre line. Its control point sits at 60% (then 40%) of the
        // width and 40% of the height; on a 20 by 10 view these are (12, 4) and (8, 4), and the
        // tip lands at (10, 10).
        path.quadTo(w * 0.6f, h * 0.4f, w / 2, h);
        path.quadTo(w * 0.4f, h * 0.4f, 0, 0);
        path.close();
        canvas.drawPath(path, paint);
    }
}
