/*
 * Holds a list of chat ids, which Gson reads and writes under the chat_id key.
 */
package caltarex.chat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChatIds {
    @SerializedName("chat_id")
    public List<String> chatIds = new ArrayList<>();

    public void addChatId(String id) {
        chatIds.add(id);
    }
}
