/*
 * Holds a status id with a type string, both fixed at construction and only read through getters.
 */
package leads.multiaction;

import java.util.List;

/**
 * A status column shown or hidden.
 */
public class SectionToggleAction {

    private final String statusId;
    /**
     * Kept as a raw string; the class does not check its value.
     */
    private final String type;

    public SectionToggleAction(String statusId, String type) {
        this.statusId = statusId;
        this.type = type;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getType() {
        return type;
    }
}
