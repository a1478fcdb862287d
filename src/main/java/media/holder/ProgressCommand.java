package media.holder;

/**
 * How far playback got and how long the audio is, in seconds.
 */
public class ProgressCommand extends MediaPlayerCommand {

    private final int progress;
    private final int duration;

    public ProgressCommand(int progress, int duration) {
        super(PROGRESS);
        this.progress = progress;
        this.duration = duration;
    }

    public int getProgress() {
        return progress;
    }

    public int getDuration() {
        return duration;
    }
}
