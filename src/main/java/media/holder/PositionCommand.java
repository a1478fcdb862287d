package media.holder;

/**
 * Where playback now stands after a seek, in seconds.
 */
public class PositionCommand extends MediaPlayerCommand {

    private final int position;

    public PositionCommand(int position) {
        super(POSITION);
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
