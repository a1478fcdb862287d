package common.entities;

/**
 * A model of one kind of entity: its int type code and its type name.
 */
public interface EntityModel {
    int getEntityType();

    void setType(String type);
}
