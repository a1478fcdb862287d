package app.dashboards;

/**
 * A dashboard as the server keeps it: its id and its saved settings.
 */
public class DashboardEntity {

    public String id;
    public DashboardEntityData data;

    public String getId() {
        return id;
    }

    public DashboardEntityData getData() {
        return data;
    }
}
