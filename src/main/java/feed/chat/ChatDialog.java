package feed.chat;

import java.io.Serializable;

/**
 * One talk (dialog) of an outer chat: its id and whether it is open. Two dialogs with the same id
 * are equal, so a chat's dialog list holds each talk once.
 */
public class ChatDialog implements Serializable {
    private final int id;
    private final boolean open;

    public ChatDialog(int id, boolean open) {
        this.id = id;
        this.open = open;
    }

    public int getId() {
        return id;
    }

    /**
     * The number of the talk within its chat, which is its id.
     */
    public int talkNumber() {
        return id;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChatDialog && ((ChatDialog) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
