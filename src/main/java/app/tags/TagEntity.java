package app.tags;

import java.io.Serializable;

/**
 * A tag as the server lists it for one entity type. A tag still to be created carries its name as
 * its id.
 */
public class TagEntity implements Serializable {

    public String id;
    public String name;

    public TagEntity() {
    }

    public TagEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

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

    @Override
    public String toString() {
        return name;
    }
}
