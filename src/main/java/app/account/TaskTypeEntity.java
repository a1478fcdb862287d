package app.account;

import java.io.Serializable;

/**
 * A task type of the account, as a task refers to it: by its id.
 */
public class TaskTypeEntity implements Serializable {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
