package feed.model;

import caltarex.x6.ChatMessage;
import feed.chat.ChatDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A chat of the feed: its id and socket token, the outer contact it talks to, its origin
 * (messenger) and its talks. A single-talk chat has one current dialog; a multi-dialog chat
 * collects its open dialogs.
 */
public class FeedChat implements Serializable {
    private final String id;
    private final String token;
    private ChatMessage outerContact;
    private String origin;
    private ChatDialog dialog;
    private List<ChatDialog> dialogs = new ArrayList<>();

    public FeedChat(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public ChatMessage getOuterContact() {
        return outerContact;
    }

    public void setOuterContact(ChatMessage outerContact) {
        this.outerContact = outerContact;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public ChatDialog getDialog() {
        return dialog;
    }

    public void setDialog(ChatDialog dialog) {
        this.dialog = dialog;
    }

    public List<ChatDialog> getDialogs() {
        return dialogs;
    }

    public void setDialogs(List<ChatDialog> dialogs) {
        this.dialogs = dialogs;
    }

    /**
     * The talk last opened in this chat: the current dialog's id, 0 when there is none.
     */
    public int getLastOpenedDialog() {
        return dialog != null ? dialog.getId() : 0;
    }

    @Override
    public String toString() {
        return "FeedChat{id=" + id + ", token=" + token + "}";
    }
}
