package app.main;

/**
 * Handed out by AppComponent.mainScreenLoader(); nothing calls any member of it, so it has none.
 */
public class MainScreenLoader {
}
