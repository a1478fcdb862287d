package app.inboxevents;

/**
 * One sort of the inbox list, as its filters keep it by name (e.g. "unread_first").
 */
public class SortModel {
}
