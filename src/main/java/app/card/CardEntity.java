package app.card;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.lead.model.CustomField;

/**
 * An entity's card as the server sends it: the entity (its id, type, name, responsible user and
 * custom fields) and the contacts, companies and leads linked to it, each given the same way. The
 * card presenters merge it into their card model (CardLoader).
 */
public class CardEntity {

    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("name")
    private String name;
    @SerializedName("responsible_user_id")
    private String responsibleUserId;
    @SerializedName("status_id")
    private String statusId;
    @SerializedName("pipeline_id")
    private String pipelineId;
    @SerializedName("price")
    private long price;
    @SerializedName("custom_fields")
    private List<CustomField> customFields = new ArrayList<>();
    @SerializedName("contacts")
    private List<CardEntity> contacts = new ArrayList<>();
    @SerializedName("companies")
    private List<CardEntity> companies = new ArrayList<>();
    @SerializedName("leads")
    private List<CardEntity> leads = new ArrayList<>();
    /** The due time (seconds) of the entity's closest open task, 0 for none. */
    @SerializedName("closest_task")
    private long closestTask;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getResponsibleUserId() {
        return responsibleUserId;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getPipelineId() {
        return pipelineId;
    }

    public long getPrice() {
        return price;
    }

    public long getClosestTask() {
        return closestTask;
    }

    public List<CustomField> getCustomFields() {
        return customFields != null ? customFields : new ArrayList<>();
    }

    public List<CardEntity> getContacts() {
        return contacts != null ? contacts : new ArrayList<>();
    }

    public List<CardEntity> getCompanies() {
        return companies != null ? companies : new ArrayList<>();
    }

    public List<CardEntity> getLeads() {
        return leads != null ? leads : new ArrayList<>();
    }
}
