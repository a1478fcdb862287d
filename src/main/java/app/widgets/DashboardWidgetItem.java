package app.widgets;

/**
 * A dashboard widget's data, as the forecast widget's delegate and holders name it; nothing calls
 * any member of it, so it has none.
 */
public class DashboardWidgetItem {
}
