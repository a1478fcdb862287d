package leads.pipeline.model;

import java.util.List;

/**
 * A status's descriptions, one per user rank.
 */
public class PipelineStatuses {

    private List<PipelineUser> descriptions;

    public List<PipelineUser> getDescriptions() {
        return descriptions;
    }
}
