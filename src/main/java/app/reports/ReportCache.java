package app.reports;

/**
 * Handed out by AppComponent.reportCache(); nothing calls any member of it, so it has none.
 */
public class ReportCache {
}
