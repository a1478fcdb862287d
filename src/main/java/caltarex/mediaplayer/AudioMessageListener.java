package caltarex.mediaplayer;

/**
 * Marks a list holder that shows an audio message, so the player can tell it apart from other
 * holders.
 */
public interface AudioMessageListener {
}
