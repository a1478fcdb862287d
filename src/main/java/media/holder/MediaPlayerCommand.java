package media.holder;

/**
 * What the audio player tells the row that plays: 1 progress, 2 position, 3 playback completed, 4 a new source
 * (the row keeps it and stops).
 */
public class MediaPlayerCommand {

    public static final int PROGRESS = 1;
    public static final int POSITION = 2;
    public static final int COMPLETED = 3;
    public static final int SOURCE = 4;

    private final int type;

    public MediaPlayerCommand(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
