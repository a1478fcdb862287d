package app.image;

/**
 * Passed to AppComponent2.injectImageLoaderConfig(); nothing else names it, so it has no members.
 */
public class ImageLoaderConfig {
}
