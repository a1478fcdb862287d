package common.entities;

/**
 * An entity a screen is opened for (a card, a catalog): its id, its numeric entity type and the
 * string form of that type.
 */
public interface EntityModel {

    String getId();

    int getEntityType();

    void setType(String type);
}
