package app.chat.icons;

/**
 * The screen's size class, from the configuration's screen layout size: small screens are SMALL,
 * normal ones MEDIUM, large and extra large ones LARGE.
 */
public enum ScreenSize {
    SMALL,
    MEDIUM,
    LARGE
}
