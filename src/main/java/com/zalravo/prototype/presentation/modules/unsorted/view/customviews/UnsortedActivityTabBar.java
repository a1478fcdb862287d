/*
 * A tab bar for the unsorted screen that inflates its own row layout into itself and then has the
 * activity's component inject it. Callers attach back, accept and decline click listeners to
 * specific rows and can enable or disable all five rows at once. Every constructor runs the same
 * two steps, layout first and injection second.
 */
package com.zalravo.prototype.presentation.modules.unsorted.view.customviews;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.ui.base.ComponentProvider;

import com.zalravo.prototype.presentation.view.customviews.tabbar.TabBar;
import com.obviren.mobile.R;

public class UnsortedActivityTabBar extends TabBar {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UnsortedActivityTabBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context);
        init();
    }

    public UnsortedActivityTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
        init();
    }

    public UnsortedActivityTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
        init();
    }

    public UnsortedActivityTabBar(@NonNull Context context) {
        super(context);
        initLayout(context);
        init();
    }

    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.tab_bar_accept, this, true);
    }

    @Override
    public void init() {
        // Casts the context to Activity, so the bar must be created with an Activity context or
        // this throws ClassCastException.
        ComponentProvider.from((Activity) getContext()).injectUnsortedActivityTabBar(UnsortedActivityTabBar.this);
    }

    public void setOnBackClickListener(View.OnClickListener onBackClickListener) {
        // Back goes on the first row, accept on the center row and decline on the fourth; rows two
        // and three get no listener here.
        rlRow1.setOnClickListener(onBackClickListener);
    }

    public void setOnAcceptClickListener(View.OnClickListener onAcceptClickListener) {

        rlRowCenter.setOnClickListener(onAcceptClickListener);
    }

    public void setOnDeclineClickListener(View.OnClickListener onDeclineClickListener) {

        rlRow4.setOnClickListener(onDeclineClickListener);
    }

    public void setButtonsEnabled(boolean enabled) {
        setEnabled(rlRow1, enabled);
        setEnabled(rlRow2, enabled);
        setEnabled(rlRowCenter, enabled);
        setEnabled(rlRow3, enabled);
        setEnabled(rlRow4, enabled);
    }

    private void setEnabled(ViewGroup rowContainer, boolean enabled) {
        // ViewGroup.setEnabled changes only the container's own enabled state, not that of its
        // children.
        rowContainer.setEnabled(enabled);
    }
}
