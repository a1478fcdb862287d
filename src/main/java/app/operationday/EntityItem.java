package app.operationday;

import caltarex.timer.TimerDetail;

import com.google.gson.annotations.SerializedName;

/**
 * One entity's time in the operation-day report, as the server keeps it: the report row's id, the
 * entity (its id and type's path name), the time spent on it in seconds and its timer's figures.
 */
public class EntityItem {
    @SerializedName("id")
    public String id;
    @SerializedName("entity_id")
    public String entityId;
    @SerializedName("entity_type")
    public String entityType;
    @SerializedName("name")
    public String name;
    @SerializedName("duration")
    public long duration;
    @SerializedName("timer")
    public TimerDetail timerData;

    public long getDuration() {
        return duration;
    }

    public TimerDetail getTimerData() {
        return timerData;
    }
}
