package caltarex.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Text the server worked out for a chat message (a voice message's transcription), with its state.
 */
public class ReactionPayload implements Serializable {
    @SerializedName("status")
    private String status;
    @SerializedName("text")
    private String text;

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }
}
