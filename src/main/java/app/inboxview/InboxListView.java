package app.inboxview;

/**
 * An inbox screen that can redraw its list in place.
 */
public interface InboxListView {

    void refreshList();
}
