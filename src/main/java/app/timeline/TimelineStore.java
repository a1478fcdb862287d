package app.timeline;

/**
 * Handed out by AppComponent.timelineStore(); nothing calls any member of it, so it has none.
 */
public class TimelineStore {
}
