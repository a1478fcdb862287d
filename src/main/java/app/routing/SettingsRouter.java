package app.routing;

import app.navigation.Router;

/**
 * The settings screen's router; the screen opens what it shows itself, so it keeps the defaults.
 */
public interface SettingsRouter extends Router {
}
