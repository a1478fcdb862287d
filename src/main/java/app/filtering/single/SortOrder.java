package app.filtering.single;

import java.io.Serializable;

/**
 * A list order as the server takes it: the field sorted by and the direction ("asc" or "desc"). An
 * empty order (no field) leaves the list in the server's own order.
 */
public class SortOrder implements Serializable {

    public static final String ASC = "asc";
    public static final String DESC = "desc";

    public String by;
    public String direction;

    public SortOrder(String by, String direction) {
        this.by = by;
        this.direction = direction;
    }

    public String by() {
        return by;
    }

    public String direction() {
        return direction;
    }

    public boolean isEmpty() {
        return by == null || by.isEmpty();
    }

    @Override
    public String toString() {
        return isEmpty() ? "" : by + ":" + direction;
    }
}
