package leads.pipeline.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A pipeline of the account: its id, name, whether it is archived, and its statuses in order.
 */
public class PipelineStatusInfo {

    private final String id;
    private final String name;
    private final boolean archived;
    private final Map<String, PipelineStatus> statuses = new LinkedHashMap<>();

    public PipelineStatusInfo(String id, String name, boolean archived) {
        this.id = id;
        this.name = name;
        this.archived = archived;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isArchived() {
        return archived;
    }

    public Map<String, PipelineStatus> getStatuses() {
        return statuses;
    }
}
