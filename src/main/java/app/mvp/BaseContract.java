package app.mvp;

import app.navigation.Router;

/**
 * A presenter contract that owns a router; screens attach the router to their activity on resume
 * and detach it when they go away.
 *
 * @param <R> the router
 * @param <V> the view
 */
public interface BaseContract<R extends Router, V> {

    R getRouter();
}
