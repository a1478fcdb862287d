package app.chatmodel;

import com.google.gson.annotations.SerializedName;

/**
 * One chat a typing event is sent to: its token and its id.
 */
public class ChatItem {
    @SerializedName("token")
    private final String token;
    @SerializedName("chat_id")
    private final String chatId;

    public ChatItem(String token, String chatId) {
        this.token = token;
        this.chatId = chatId;
    }

    public String getToken() {
        return token;
    }

    public String getChatId() {
        return chatId;
    }
}
