package app.widget;

import android.view.View;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardWidgetViewHolder;

/**
 * One kind of dashboard widget: the layout its view is inflated from and the holder that binds
 * that view. A DashboardWidgetWrapperViewHolder shows its widget through the delegate it is given.
 */
public abstract class DashboardWidgetDelegate<T> {

    public abstract int getLayoutResId();

    public abstract DashboardWidgetViewHolder<T> createViewHolder(View itemView, int viewType);
}
