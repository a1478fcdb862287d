package app.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A task type of the account (call, meeting, letter ...): its name, and the code, icon and colour
 * the task icon is drawn from.
 */
public class TaskType implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("code")
    public String code;

    @SerializedName("icon_id")
    public int iconId;

    @SerializedName("color")
    public String color;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getIconId() {
        return iconId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public String toString() {
        return name;
    }
}
