package com.zalravo.prototype.presentation.models.lead;

import java.io.Serializable;
import java.util.Map;

/**
 * A lead status of a pipeline: id, name, colour and sort order. For a required-field rule it also
 * holds, by pipeline id, the statuses the rule applies to.
 */
public class LeadStatusModel implements Serializable {

    private String id;
    private String name;
    private String hexColor;
    private int sort;
    private String pipelineId;
    private Map<String, LeadStatusModel> statuses;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHexColor() {
        return hexColor;
    }

    public void setHexColor(String hexColor) {
        this.hexColor = hexColor;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getPipelineId() {
        return pipelineId;
    }

    public void setPipelineId(String pipelineId) {
        this.pipelineId = pipelineId;
    }

    public Map<String, LeadStatusModel> getStatuses() {
        return statuses;
    }

    public void setStatuses(Map<String, LeadStatusModel> statuses) {
        this.statuses = statuses;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
