package app.account;

import app.lead.model.LeadStatus;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One of the account's lead pipelines as the server gives it: its name, whether it is the main or
 * an archived one, and its statuses keyed by id, in the server's order.
 */
public class Pipeline {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("sort")
    private int sort;

    @SerializedName("is_main")
    private boolean main;

    @SerializedName("is_archive")
    private boolean archive;

    @SerializedName("statuses")
    private Map<String, LeadStatus> statuses = new LinkedHashMap<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public boolean isMain() {
        return main;
    }

    public boolean isArchive() {
        return archive;
    }

    public Map<String, LeadStatus> getStatuses() {
        return statuses;
    }
}
