package app.presenter;

import android.os.Bundle;

import app.errors.ApiException;

/**
 * The presenter lifecycle a screen drives: attach and detach its view, create, resume, pause,
 * save and restore state, destroy. Only attach, detach and destroy must be written; the other
 * steps do nothing unless a presenter overrides them.
 *
 * @param <V> the view the presenter drives
 */
public interface BasePresenter2<V> {

    void attachView(V view);

    void detachView();

    void onDestroy();

    /**
     * Called once the view is attached, with the saved instance state and the screen's arguments
     * or persistent state; either may be null.
     */
    default void onCreate(Bundle savedInstanceState, Bundle persistentState) {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onError(Throwable error) {
    }

    /**
     * An error the API reported; it goes through onError like any other error.
     */
    default void onApiError(ApiException error) {
        onError(error);
    }

    /**
     * Writes the presenter's state into outState; restoreState reads it back.
     */
    default void saveState(Bundle outState) {
    }

    /**
     * Reads the state saveState wrote. savedState is null on a fresh start.
     */
    default void restoreState(Bundle savedState) {
    }

    /**
     * Returns true when the presenter wrote something into the bundle.
     */
    default boolean onSaveInstanceState(Bundle outState) {
        return false;
    }
}
