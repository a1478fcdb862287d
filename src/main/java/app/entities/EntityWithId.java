package app.entities;

/**
 * An entity known by its id and its entity type.
 */
public interface EntityWithId {

    String getId();

    int getEntityType();

    void setType(String type);
}
