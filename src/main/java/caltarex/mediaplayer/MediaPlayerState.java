package caltarex.mediaplayer;

import java.util.Locale;

/**
 * The audio player state of one row: what it plays, whether it plays and how far it got. The row
 * showing it listens through setListener and redraws when the state changes.
 */
public class MediaPlayerState {

    public interface Listener {
        void onChanged(MediaPlayerState state);
    }

    private String id;
    private String url;
    private String title;
    private boolean playing;
    private boolean loading;
    // 0 not started, 1 paused, 2 playing
    private int playState;
    private int progress;
    private int duration;
    private int position;
    private String timeText;
    private Listener listener;

    public void setSource(String id, String url) {
        this.id = id;
        this.url = url;
    }

    /**
     * A new source of the same row, as the player reports it.
     */
    public void setSource(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public int getProgress() {
        return progress;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Progress and duration in seconds; the time label follows them.
     */
    public void setProgress(int progress, int duration) {
        this.progress = progress;
        this.duration = duration;
        this.timeText = formatTime(progress) + " / " + formatTime(duration);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position, boolean redraw) {
        this.position = position;
        if (redraw) {
            refresh();
        }
    }

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    /**
     * Back to not started, at the beginning; the source is kept.
     */
    public void reset() {
        playing = false;
        loading = false;
        playState = 0;
        setProgress(0, duration);
        position = 0;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void refresh() {
        notifyChanged(this);
    }

    public void notifyChanged(MediaPlayerState state) {
        if (listener != null) {
            listener.onChanged(state);
        }
    }

    /**
     * Seconds as minutes and seconds, e.g. 75 as "01:15".
     */
    public String formatTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
