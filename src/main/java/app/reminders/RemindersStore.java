package app.reminders;

/**
 * Handed out by AppComponent.remindersStore(); nothing calls any member of it, so it has none.
 */
public class RemindersStore {
}
