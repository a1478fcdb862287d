// Replacement for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served here): a horizontal bar chart view with only the members the
// app's tags chart calls. It draws one bar per entry from the left edge, its x label on the left and its formatted value
// at the bar's end, grows the bars with the chosen easing in animateY, and keeps the touch, zoom and offset settings.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.util.List;

/**
 * Draws only bars, x labels and value text. Unlike MPAndroidChart, it draws no legend,
 * description, grid or axis lines.
 */
public class HorizontalBarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] extraOffsets = new float[4];
    private BarLineScatterCandleBubbleData data;
    /**
     * Never called here, so taps select nothing, unlike MPAndroidChart, which reports the tapped
     * entry to this listener.
     */
    private OnChartValueSelectedListener selectionListener;
    private String description = "";
    private float minOffset = 15f;
    private float phaseY = 1f;
    /**
     * Kept but never read, so bar shadows, zoom, touch, auto scaling and the grid background have
     * no effect in this stub.
     */
    private boolean drawBarShadow, drawValueAboveBar = true, scaleXEnabled = true, scaleYEnabled = true, pinchZoom;
    private boolean highlightPerTap = true, touchEnabled = true, autoScaleMinMax, drawGridBackground = true;

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left; extraOffsets[1] = top; extraOffsets[2] = right; extraOffsets[3] = bottom;
        invalidate();
    }

    public void setMinOffset(float minOffset) { this.minOffset = minOffset; }

    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }

    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }

    public void setDescription(String description) { this.description = description; }

    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }

    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public void setAutoScaleMinMaxEnabled(boolean enabled) { autoScaleMinMax = enabled; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Legend getLegend() { return legend; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { selectionListener = listener; }

    public void setData(BarLineScatterCandleBubbleData data) {
        this.data = data;
        invalidate();
    }

    public BarLineScatterCandleBubbleData getData() { return data; }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing::getInterpolation);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSets().isEmpty()) return;
        List<String> labels = data.getXVals();
        int rows = Math.max(1, labels.size());
        float left = extraOffsets[0] + minOffset, top = extraOffsets[1] + minOffset;
        float right = getWidth() - extraOffsets[2] - minOffset, bottom = getHeight() - extraOffsets[3] - minOffset;
        paint.setTextSize(sp(xAxis.isEnabled() ? 12f : 0f));
        float labelWidth = 0f;
        for (String label : labels) labelWidth = Math.max(labelWidth, paint.measureText(label == null ? "" : label));
        float barLeft = left + labelWidth + minOffset;
        viewPortHandler.contentRect.set(barLeft, top, right, bottom);
        float max = 0f;
        for (IBarDataSet set : data.getDataSets()) for (Entry e : set.getEntries()) max = Math.max(max, e.getVal());
        if (max <= 0f) max = 1f;
        float rowHeight = (bottom - top) / rows;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            IBarDataSet set = data.getDataSets().get(s);
            float space = rowHeight * set.getBarSpacePercent() / 200f;
            for (Entry e : set.getEntries()) {
                // Index 0 is drawn at the bottom, as MPAndroidChart's horizontal bars are.
                float rowTop = bottom - (e.getXIndex() + 1) * rowHeight;
                // Bars scale to 85% of the width by the largest value and ignore any axis minimum
                // the app sets, unlike MPAndroidChart's axis range; a value 5 with max 10 at
                // phaseY 1 ends 42.5% of the way from barLeft to right.
                float barEnd = barLeft + (right - barLeft) * 0.85f * Math.max(0f, e.getVal()) / max * phaseY;
                paint.setColor(set.getColor());
                canvas.drawRect(barLeft, rowTop + space, barEnd, rowTop + rowHeight - space, paint);
                // Enabled labels are dark grey whatever x axis text colour or typeface the app
                // sets, unlike MPAndroidChart.
                paint.setColor(xAxis.isEnabled() ? android.graphics.Color.DKGRAY : 0);
                String label = e.getXIndex() >= 0 && e.getXIndex() < labels.size() ? labels.get(e.getXIndex()) : "";
                if (label != null) canvas.drawText(label, left, rowTop + rowHeight / 2f + paint.getTextSize() / 3f, paint);
                String value = data.getValueFormatter() != null
                        ? data.getValueFormatter().getFormattedValue(e.getVal(), e, s, viewPortHandler) : String.valueOf(e.getVal());
                paint.setTypeface(data.getValueTypeface());
                float textSize = paint.getTextSize();
                paint.setTextSize(sp(data.getValueTextSize()) * 0.6f);
                canvas.drawText(value, barEnd + 4f, rowTop + rowHeight / 2f + paint.getTextSize() / 3f, paint);
                paint.setTextSize(textSize);
                paint.setTypeface(null);
            }
        }
    }
}
