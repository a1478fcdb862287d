package com.zalravo.prototype.data.pojo.restresponse.lead;

import com.google.gson.annotations.SerializedName;

/**
 * One lead of the v2 leads list: its id, name, price (a string, as the server sends it), status
 * and pipeline, the closest task time and the creation time (unix seconds).
 */
public class LeadPojo {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private String price;
    @SerializedName("status_id")
    private String status_id;
    @SerializedName("pipeline_id")
    private String pipeline_id;
    @SerializedName("closest_task")
    private Long closest_task;
    @SerializedName("date_create")
    private Long date_create;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus_id() {
        return status_id;
    }

    public String getPipeline_id() {
        return pipeline_id;
    }

    public Long getClosest_task() {
        return closest_task;
    }

    public Long getDate_create() {
        return date_create;
    }
}
