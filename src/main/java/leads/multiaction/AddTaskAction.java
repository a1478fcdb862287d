/*
 * Holds one task meant for the selected leads: the entity it is attached to, its text and a
 * timestamp, all fixed at construction and only read through getters.
 */
package leads.multiaction;

import java.util.List;

/**
 * A task added to the selected leads.
 */
public class AddTaskAction {

    /**
     * The entity type and entityId together name the entity the task is attached to.
     */
    private final String entityType;
    private final String entityId;
    private final String text;
    /**
     * A long timestamp whose unit the class does not fix.
     */
    private final long timestamp;

    public AddTaskAction(String entityType, String entityId, String text, long timestamp) {
        this.entityType = entityType;
        this.entityId = entityId;
        this.text = text;
        this.timestamp = timestamp;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getText() {
        return text;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
