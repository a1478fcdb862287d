/*
 * Ties a dashboard widget wrapper to the forecast widget through a ForecastWidgetDelegate.
 */
package app.dashboard.forecast

import android.view.View
import app.widgets.DashboardWidgetItem
import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardWidgetWrapperViewHolder

class ForecastWidgetWrapperViewHolder(itemView: View) : DashboardWidgetWrapperViewHolder<DashboardWidgetItem>(itemView) {
    override fun initDelegate() {
        setDelegate(ForecastWidgetDelegate())
    }

    init {
        // With clipToPadding off, child content can draw into the container's padding instead of
        // being cut off at it.
        getContainer().clipToPadding = false
    }
}
