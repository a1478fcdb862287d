/*
 * Wrapper holder for web-view chart widgets that installs a WebViewChartAdapter as its delegate
 * when bound.
 */
package app.dashboard.webview

import android.view.View
import app.chart.WebViewChartModel
import app.widget.DashboardWidgetDelegate
import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardWidgetWrapperViewHolder

class WebViewChartWrapperViewHolder(itemView: View) : DashboardWidgetWrapperViewHolder<WebViewChartModel>(itemView) {

    override fun onBind() {
        // A new delegate instance is created on every bind rather than kept between binds.
        val widgetDelegate: DashboardWidgetDelegate<WebViewChartModel> = WebViewChartAdapter()
        setDelegate(widgetDelegate)
    }

}
