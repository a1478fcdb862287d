/*
 * Dashboard widget delegate for web-view charts: it supplies the dashboard_web_view_source layout
 * and wraps each inflated view in a WebViewChartViewHolder.
 */
package app.dashboard.webview

import android.view.View
import app.chart.WebViewChartModel
import app.widget.DashboardWidgetDelegate
import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardWidgetViewHolder
import com.zalravo.prototype.presentation.modules.dashboard.adapter.webview.WebViewChartViewHolder
import com.obviren.mobile.R

class WebViewChartAdapter : DashboardWidgetDelegate<WebViewChartModel>() {

    override fun getLayoutResId(): Int = R.layout.dashboard_web_view_source

    /**
     * viewType is ignored, so every view gets the same holder type.
     */
    override fun createViewHolder(itemView: View, viewType: Int): DashboardWidgetViewHolder<WebViewChartModel> =
            WebViewChartViewHolder(itemView)

}
