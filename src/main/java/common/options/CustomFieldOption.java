package common.options;

import java.io.Serializable;

/**
 * One choice of a list field: its id on the server and what it carries (a label, a code ...).
 */
public class CustomFieldOption<T> implements Serializable {

    private final String id;
    private final T data;

    public CustomFieldOption(String id, T data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return String.valueOf(data);
    }
}
