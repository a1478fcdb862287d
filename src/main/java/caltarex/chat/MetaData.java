package caltarex.chat;

import java.io.Serializable;

/**
 * A key and value the app keeps with a chat message.
 */
public class MetaData implements Serializable {
    private String key;
    private String value;

    public MetaData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
