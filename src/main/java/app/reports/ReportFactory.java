package app.reports;

/**
 * Handed out by AppComponent.reportFactory(); nothing calls any member of it, so it has none.
 */
public class ReportFactory {
}
