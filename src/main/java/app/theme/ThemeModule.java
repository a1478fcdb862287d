package app.theme;

/**
 * Set on the app component through AppComponent.Builder.themeModule; nothing calls any member of
 * it, so it has none.
 */
public class ThemeModule {
}
