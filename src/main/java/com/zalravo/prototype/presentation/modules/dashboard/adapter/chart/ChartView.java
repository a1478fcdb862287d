package com.zalravo.prototype.presentation.modules.dashboard.adapter.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The chart of the dashboard's time chart widget, as the widget's binding names it; nothing calls
 * any member of it, so it has none.
 */
public class ChartView extends View {

    public ChartView(Context context) {
        super(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
