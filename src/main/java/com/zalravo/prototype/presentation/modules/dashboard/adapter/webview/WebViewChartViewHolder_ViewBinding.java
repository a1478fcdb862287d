/*
 * Binds a web-view chart holder: the parent binding first fills the shared default widget fields,
 * then the CustomWebView found by the web_view_chart id is assigned to webView.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.webview;

import android.view.View;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardCustomWidgetDefaultViewHolder_ViewBinding;
import com.zalravo.prototype.presentation.view.customviews.dashboard.search.CustomWebView;
import com.obviren.mobile.R;

public final class WebViewChartViewHolder_ViewBinding extends DashboardCustomWidgetDefaultViewHolder_ViewBinding {
    public WebViewChartViewHolder target;

    public WebViewChartViewHolder_ViewBinding(WebViewChartViewHolder target, View view) {
        super(target, view);
        this.target = target;
        // The optional lookup leaves webView null when the layout has no such id, so code using
        // the field must handle null.
        target.webView = Utils.findOptionalViewAsType(view, R.id.web_view_chart, "field 'webView'", CustomWebView.class);
    }
}
