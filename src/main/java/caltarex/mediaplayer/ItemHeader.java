package caltarex.mediaplayer;

/**
 * What the rows of a list with audio ask of the one player they share.
 */
public interface ItemHeader {

    /**
     * Redraws the row that is playing now.
     */
    void refreshCurrent();

    /**
     * Plays the row's audio, or pauses it when it is the one playing.
     */
    void onPlayClick(MediaPlayerState holder);

    void stop();

    /**
     * Moves to the position, only when the audio with this id is the one playing.
     */
    void seekTo(String id, int position);

    void pause();

    void resume();

    /**
     * The id of the audio playing now.
     */
    String getId();

    boolean isPaused();

    boolean isPlaying();
}
