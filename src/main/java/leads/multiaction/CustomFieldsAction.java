package leads.multiaction;

import java.util.List;

/**
 * Custom field values set on the selected leads.
 */
public class CustomFieldsAction {

    private final List<CustomFieldItem> fields;

    public CustomFieldsAction(List<CustomFieldItem> fields) {
        this.fields = fields;
    }

    public List<CustomFieldItem> getFields() {
        return fields;
    }
}
