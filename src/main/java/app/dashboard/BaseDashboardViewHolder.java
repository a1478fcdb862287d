package app.dashboard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.modules.dashboard.model.DashboardModel;

/**
 * A dashboard card's holder: bind hands it the dashboard's model, which the card then draws from
 * dashboardModel. Subclasses bind their own views.
 */
public class BaseDashboardViewHolder extends RecyclerView.ViewHolder {

    public DashboardModel dashboardModel;

    public BaseDashboardViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(Object o) {
        dashboardModel = (DashboardModel) o;
    }
}
