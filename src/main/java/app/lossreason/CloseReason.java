package app.lossreason;

import java.io.Serializable;

/**
 * A reason a lead was lost (closed in status "143"): its id, the name shown in the reason list,
 * and its place in that list (lists are ordered by ascending sort).
 */
public class CloseReason implements Serializable {

    public String id;
    public String name;
    public int sort;

    public CloseReason(String id, String name, int sort) {
        this.id = id;
        this.name = name;
        this.sort = sort;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }
}
