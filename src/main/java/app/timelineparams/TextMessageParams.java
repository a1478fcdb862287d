package app.timelineparams;

import java.io.Serializable;

/**
 * The params of a text message event (type 28): the message's text, taken from the event's data.
 */
public class TextMessageParams implements Serializable {
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }
}
