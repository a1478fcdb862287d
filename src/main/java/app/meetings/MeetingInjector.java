package app.meetings;

/**
 * Handed out by AppComponent.meetingInjector(); nothing calls any member of it, so it has none.
 */
public class MeetingInjector {
}
