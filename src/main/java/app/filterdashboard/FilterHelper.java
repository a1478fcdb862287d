package app.filterdashboard;

/**
 * Handed out by AppComponent.filterHelper(); nothing calls any member of it, so it has none.
 */
public class FilterHelper {
}
