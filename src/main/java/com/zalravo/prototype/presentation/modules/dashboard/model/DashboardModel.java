package com.zalravo.prototype.presentation.modules.dashboard.model;

import app.dashboards.DashboardEntity;
import app.filtering.multiselect.DashboardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard screen's model: what the dashboard presenter builds and its view renders: the
 * dashboard shown and the rows of its users filter as the user ticked them.
 */
public class DashboardModel {

    public DashboardEntity dashboardEntity;
    public List<DashboardItem> multiSelectGroups = new ArrayList<>();

    public DashboardEntity getDashboardEntity() {
        return dashboardEntity;
    }

    public void setDashboardEntity(DashboardEntity dashboardEntity) {
        this.dashboardEntity = dashboardEntity;
    }

    public List<DashboardItem> getMultiSelectGroups() {
        return multiSelectGroups;
    }

    public void setMultiSelectGroups(List<DashboardItem> multiSelectGroups) {
        this.multiSelectGroups = multiSelectGroups;
    }
}
