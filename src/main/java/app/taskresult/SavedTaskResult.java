package app.taskresult;

import java.io.Serializable;

/**
 * A task filled in by the task editor and handed back to the screen that opened it, instead of
 * being saved by the editor: its text, responsible user, task type and due time in seconds.
 */
public class SavedTaskResult implements Serializable {

    private String text;
    private String responsibleUserId;
    private String taskTypeId;
    private long completeTill;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getResponsibleUserId() {
        return responsibleUserId;
    }

    public void setResponsibleUserId(String responsibleUserId) {
        this.responsibleUserId = responsibleUserId;
    }

    public String getTaskTypeId() {
        return taskTypeId;
    }

    public void setTaskTypeId(String taskTypeId) {
        this.taskTypeId = taskTypeId;
    }

    public long getCompleteTill() {
        return completeTill;
    }

    public void setCompleteTill(long completeTill) {
        this.completeTill = completeTill;
    }

    /** The entity the task is for, when the task screen was opened for one. */
    private String entityType;
    private String entityId;

    public String getEntityType() {
        return entityType;
    }

    public String getEntityId() {
        return entityId;
    }
}
