/*
 * Gson model of a delivery failure whose fields are only read through getters; keys the server
 * leaves out keep 0 for the code and null for type and message.
 */
package caltarex.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Why a chat message was not delivered.
 */
public class ChatMessageError implements Serializable {
    @SerializedName("code")
    private int code;
    @SerializedName("type")
    private String type;
    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
