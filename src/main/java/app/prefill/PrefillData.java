package app.prefill;

/**
 * The prefilled content of a chat that is being opened: its title, whether it is prepared, and the entity it
 * belongs to.
 */
public class PrefillData {

    private String title;
    private boolean prepared;
    private String entityId;

    public PrefillData(String title, boolean prepared, String entityId) {
        this.title = title;
        this.prepared = prepared;
        this.entityId = entityId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public String getEntityId() {
        return entityId;
    }
}
