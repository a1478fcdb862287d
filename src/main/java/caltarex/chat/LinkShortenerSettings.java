package caltarex.chat;

import java.io.Serializable;

/**
 * Link shortening as a chat origin allows it: whether it is offered at all and whether the reply
 * box turns it on by default when the text holds a link.
 */
public class LinkShortenerSettings implements Serializable {

    private boolean available;
    private boolean enabledByDefault;

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isEnabledByDefault() {
        return enabledByDefault;
    }

    public void setEnabledByDefault(boolean enabledByDefault) {
        this.enabledByDefault = enabledByDefault;
    }
}
