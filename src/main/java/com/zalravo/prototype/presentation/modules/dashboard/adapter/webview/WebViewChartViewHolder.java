package com.zalravo.prototype.presentation.modules.dashboard.adapter.webview;

import android.view.View;

import app.chart.WebViewChartModel;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardCustomWidgetDefaultViewHolder;
import com.zalravo.prototype.presentation.view.customviews.dashboard.search.CustomWebView;

/**
 * The web chart widget: a web view inside the default widget frame.
 */
public class WebViewChartViewHolder extends DashboardCustomWidgetDefaultViewHolder<WebViewChartModel> {

    public CustomWebView webView;

    public WebViewChartViewHolder(View itemView) {
        super(itemView);
    }
}
