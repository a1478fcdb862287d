package app.entities;

import java.io.Serializable;

/**
 * A task type of the account (call, meeting, letter, ...): the code and icon id that pick its
 * icon, the colour it is tinted with, and the name shown in the task-type picker.
 */
public class TaskType implements Serializable {

    private String id;
    private String name;
    private String code;
    private int iconId;
    private String color;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * The picker lists task types by name.
     */
    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
