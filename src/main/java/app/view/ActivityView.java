package app.view;

/**
 * The view of a screen that is an activity: a BaseView that can close itself and hears when the
 * screen's status changes.
 *
 * @param <D> the data the screen shows
 */
public interface ActivityView<D> extends BaseView<D> {

    /**
     * Closes the screen.
     */
    void finish();

    /**
     * Called when the screen's status changes; screens that show a status override this.
     */
    default void onStatusChanged(int status) {
    }

    /**
     * Shows the screen's tab tabId; screens with tabs override this.
     */
    default void navigateTo(int tabId) {
    }
}
