package com.zalravo.prototype.presentation.models.lead;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A pipeline with its statuses by status id, in pipeline order.
 */
public class PipelineModel implements Serializable {

    private String id;
    private String name;
    private Map<String, LeadStatusModel> statuses = new LinkedHashMap<>();
    private boolean archive;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * An archived pipeline takes no new leads; its leads show no status colour.
     */
    public boolean isArchive() {
        return archive;
    }

    public void setArchive(boolean archive) {
        this.archive = archive;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, LeadStatusModel> getStatuses() {
        return statuses;
    }

    public void setStatuses(Map<String, LeadStatusModel> statuses) {
        this.statuses = statuses;
    }
}
