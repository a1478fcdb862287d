/*
 * Groups one pipeline's status descriptions, keyed by status id, under that pipeline's id.
 */
package leads.pipeline.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A pipeline's status descriptions by status id.
 */
public class PipelineDescription {

    private final String pipelineId;
    /**
     * The LinkedHashMap keeps status ids in the order they were put in, and callers fill it
     * through the getter.
     */
    private final Map<String, PipelineStatuses> statusDescriptions = new LinkedHashMap<>();

    public PipelineDescription(String pipelineId) {
        this.pipelineId = pipelineId;
    }

    public String getPipelineId() {
        return pipelineId;
    }

    public Map<String, PipelineStatuses> getStatusDescriptions() {
        return statusDescriptions;
    }
}
