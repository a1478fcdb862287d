package app.help;

/**
 * Set on the app component through AppComponent.Builder.helpModule; nothing calls any member of it,
 * so it has none.
 */
public class HelpModule {
}
