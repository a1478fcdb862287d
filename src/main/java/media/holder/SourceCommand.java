package media.holder;

/**
 * The source the row should keep: the player could not play it, so the row stops with it.
 */
public class SourceCommand extends MediaPlayerCommand {

    private final String source;

    public SourceCommand(String source) {
        super(SOURCE);
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
