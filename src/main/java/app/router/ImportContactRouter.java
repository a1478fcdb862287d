package app.router;

import app.navigation.Router;

/**
 * Where the contact import screen leads: told once the selected contacts are queued for import.
 */
public interface ImportContactRouter extends Router {

    void onImportCompleted();
}
