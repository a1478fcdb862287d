package app.navigation;

import android.app.Activity;

/**
 * Navigates from a screen. It is attached to the screen's activity while the screen is shown and
 * detached when it goes away, so it never keeps a dead activity. A router that opens nothing
 * through the activity keeps the no-op defaults.
 */
public interface Router {

    default void attach(Activity activity) {
    }

    default void detach() {
    }

    /**
     * A screen hands its current activity here; without an activity the router is detached.
     */
    default void setActivity(Activity activity) {
        if (activity != null) attach(activity); else detach();
    }
}
