package app.timeline;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An event of an entity's timeline as the server sends it: its numeric type and object type, its
 * data (with the params EventDeserializer attaches by type), the string event type derived from
 * the type, and who changed it when.
 */
public class TimelineEvent implements Serializable {
    private int type;
    @SerializedName("object_type")
    private TimelineEventObjectType objectType;
    private TimelineEventData data;
    private String eventType;
    private long dateCreate;
    private String modifiedBy;
    private long dateModify;
    private String responsibleUser;
    private String status;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TimelineEventObjectType getObjectType() {
        return objectType;
    }

    public TimelineEventData getData() {
        return data;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setDateCreate(long dateCreate) {
        this.dateCreate = dateCreate;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public void setDateModify(long dateModify) {
        this.dateModify = dateModify;
    }

    public void setResponsibleUser(String responsibleUser) {
        this.responsibleUser = responsibleUser;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The kind of object the event is about, by its id.
     */
    public static class TimelineEventObjectType implements Serializable {
        private int id;

        public int getId() {
            return id;
        }
    }

    /**
     * The event's data; its params are read by EventDeserializer, not by Gson.
     */
    public static class TimelineEventData implements Serializable {
        private transient Serializable params;

        public void setParams(Serializable params) {
            this.params = params;
        }
    }
}
