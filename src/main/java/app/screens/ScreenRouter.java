package app.screens;

import caltarex.zi0.e;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The entities whose updates the inbox follows ("task" with its id, ...), kept for the session.
 */
public class ScreenRouter {

    private final Set<String> subscribed = new LinkedHashSet<>();

    public e<Void> subscribeToEntity(String entityType, String entityId) {
        synchronized (subscribed) {
            subscribed.add(entityType + ":" + entityId);
        }
        return e.U(null);
    }
}
