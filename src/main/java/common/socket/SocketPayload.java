package common.socket;

import app.talks.model.InboxNotification;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One inbox event from the websocket, for one list ("TEAM_CHATS", "NOTIFICATIONS",
 * "NOTIFICATIONS_CENTER", else the old inbox): an action ("delete", "read", "label") on the items with
 * these ids (or on all of them), or new and changed items.
 */
public class SocketPayload {

    @SerializedName("action")
    public String action;

    @SerializedName("type")
    public String type;

    @SerializedName("ids")
    public List<String> ids;

    @SerializedName("all")
    public boolean all;

    /** For "label": true when the items were starred, false when unstarred. */
    @SerializedName("favorite")
    public boolean favorite;

    @SerializedName("items")
    public List<InboxNotification> items;

    public String action() {
        return action;
    }

    public List<String> ids() {
        return ids;
    }

    public List<InboxNotification> items() {
        return items;
    }

    public boolean isAll() {
        return all;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isTeamChats() {
        return "TEAM_CHATS".equals(type);
    }

    public boolean isNotifications() {
        return "NOTIFICATIONS".equals(type);
    }

    public boolean isNotificationsCenter() {
        return "NOTIFICATIONS_CENTER".equals(type);
    }
}
