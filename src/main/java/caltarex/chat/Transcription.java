/*
 * Gson model pairing transcribed text with its message's id; both stay null when their keys are
 * absent.
 */
package caltarex.chat;

import com.google.gson.annotations.SerializedName;

/**
 * The text transcribed from a voice message.
 */
public class Transcription {
    @SerializedName("message_id")
    private String messageId;
    @SerializedName("text")
    private String text;

    public String getMessageId() {
        return messageId;
    }

    public String getText() {
        return text;
    }
}
