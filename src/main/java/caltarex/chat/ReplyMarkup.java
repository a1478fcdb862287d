/*
 * Carries a message's reply keyboard: a mode string plus buttons, held as a list of rows with each
 * row a list of buttons, mapped by Gson.
 */
package caltarex.chat;

import com.zalravo.prototype.domain.entities.chats.MessageButton;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReplyMarkup {
    @SerializedName("mode")
    private String mode;
    @SerializedName("buttons")
    private List<List<MessageButton>> buttons;
    /**
     * Transient, so Gson neither writes nor reads it; it is filled only through setPayload.
     */
    public transient String payload;

    public List<List<MessageButton>> getButtons() {
        return buttons;
    }

    public String getMode() {
        return mode;
    }

    public void setButtons(List<List<MessageButton>> list) {
        buttons = list;
    }

    public void setPayload(String str) {
        payload = str;
    }

    public void setMode(String str) {
        mode = str;
    }

    public String getPayload() {
        return payload;
    }
}
