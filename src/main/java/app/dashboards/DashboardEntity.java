package app.dashboards;

import dashboard.model.DashboardInfo;
import dashboard.model.DashboardWidget;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A dashboard as the server keeps it: its id and its saved settings, its widgets, the values the
 * server gave for them (by widget id) and the filter those values were asked under.
 */
public class DashboardEntity {

    public String id;
    public DashboardEntityData data;
    public List<DashboardWidget> widgets = new ArrayList<>();
    public Map<String, DashboardInfo> widgetsData = new LinkedHashMap<>();
    public String pipelineId;
    public String mainUserId;
    public String mainUser;
    public Map<String, String> filters = new LinkedHashMap<>();

    public String getId() {
        return id;
    }

    public DashboardEntityData getData() {
        return data;
    }
}
