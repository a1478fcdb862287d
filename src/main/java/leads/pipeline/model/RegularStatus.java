package leads.pipeline.model;

/**
 * A status that gets its own column on the board.
 */
public class RegularStatus extends PipelineStatus {

    public RegularStatus(String id, String name, String color, int type) {
        super(id, name, color, type);
    }
}
