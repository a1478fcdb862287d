package leads.multiaction;

import java.util.List;

/**
 * A custom field value set on the selected leads.
 */
public class CustomFieldItem {

    private final String id;
    private final Object value;

    public CustomFieldItem(String id, Object value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public Object getValue() {
        return value;
    }
}
