package app.media;

/**
 * One of the modules MediaComponent.createComponent takes; nothing calls any member of it, so it
 * has none.
 */
public class MediaPlaybackModule {
}
