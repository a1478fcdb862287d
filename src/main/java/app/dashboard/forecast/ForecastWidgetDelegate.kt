/*
 * Tells the dashboard widget machinery to inflate the sales forecast layout for this widget and to
 * bind it through a DashboardForecastWidgetViewHolder.
 */
package app.dashboard.forecast

import android.view.View
import app.widget.DashboardWidgetDelegate
import app.widgets.DashboardWidgetItem
import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardWidgetViewHolder
import com.zalravo.prototype.presentation.modules.dashboard.adapter.forecast.DashboardForecastWidgetViewHolder
import com.obviren.mobile.R

class ForecastWidgetDelegate : DashboardWidgetDelegate<DashboardWidgetItem>() {
    override fun getLayoutResId(): Int {
        return R.layout.dashboard_sales_forecast_widget
    }

    /**
     * viewType is not read, so every view this delegate creates gets the same forecast holder.
     */
    override fun createViewHolder(itemView: View, viewType: Int): DashboardWidgetViewHolder<DashboardWidgetItem> {
        return DashboardForecastWidgetViewHolder(itemView)
    }
}
