package com.zalravo.prototype.presentation.view.customviews.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obviren.mobile.R;

/**
 * A bottom bar of five row containers (rlRow1, rlRow2, rlRowCenter, rlRow3, rlRow4). A subclass
 * inflates its own layout holding those rows into this view; the rows are looked up as the layout
 * is added, then init() runs.
 */
public abstract class TabBar extends FrameLayout {
    public ViewGroup rlRow1;
    public ViewGroup rlRow2;
    public ViewGroup rlRowCenter;
    public ViewGroup rlRow3;
    public ViewGroup rlRow4;

    public TabBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public TabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabBar(Context context) {
        super(context);
    }

    /**
     * Called by each constructor of a subclass once its layout is in place.
     */
    public abstract void init();

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        rlRow1 = findViewById(R.id.rl_row_1);
        rlRow2 = findViewById(R.id.rl_row_2);
        rlRowCenter = findViewById(R.id.rl_row_center);
        rlRow3 = findViewById(R.id.rl_row_3);
        rlRow4 = findViewById(R.id.rl_row_4);
    }
}
