package common.socket

import app.talks.model.InboxNotification
import com.google.gson.annotations.SerializedName

/**
 * One inbox event from the websocket: an action ("delete", "read", "label") on the items with these
 * ids (or on all of them), or new inbox items.
 */
class SocketPayload {
    @SerializedName("action")
    var action: String? = null

    @SerializedName("ids")
    var ids: List<String>? = null

    @SerializedName("all")
    var isAll: Boolean = false

    /** For "label": true when the items were starred, false when unstarred. */
    @SerializedName("add_favorite")
    var addFavorite: Boolean = false

    @SerializedName("items")
    var chatNotifications: List<InboxNotification>? = null
}
