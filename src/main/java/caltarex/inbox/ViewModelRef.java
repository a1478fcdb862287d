package caltarex.inbox;

/**
 * Gives a list row the screen's current view model, read when the row needs it, so a row keeps
 * no stale copy after the screen replaces its model.
 *
 * @param <T> the screen's view model
 */
public interface ViewModelRef<T> {

    T getModel();
}
