package app.dashboards;

/**
 * A dashboard's saved period: its key ("day", "yesterday", "week", "month" or "custom") and, for a
 * custom period, its bounds in seconds.
 */
public class DashboardEntityData {

    public String period;
    public String dateFrom;
    public String dateTo;

    public String getPeriod() {
        return period;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }
}
