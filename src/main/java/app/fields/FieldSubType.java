package app.fields;

import java.io.Serializable;

/**
 * One part of a compound custom field (an address's street, city, country ...): its key name and
 * the title shown as the input's hint.
 */
public class FieldSubType implements Serializable {

    private String name;
    private String title;

    public FieldSubType() {
    }

    public FieldSubType(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
