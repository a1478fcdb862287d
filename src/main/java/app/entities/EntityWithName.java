package app.entities;

/**
 * An entity that has a name.
 */
public interface EntityWithName {

    String getName();

    void setName(String name);
}
