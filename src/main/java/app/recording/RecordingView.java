package app.recording;

/**
 * Passed to AppComponent.injectRecordingView(); nothing else names it, so it has no members.
 */
public class RecordingView {
}
