/*
 * Maps a HAL-style talks badge response: a count, a badge string that stays "0" when the JSON
 * omits it, and embedded InboxNotification items, which items reads from embedded on every access.
 */
package app.talks.model

import com.zalravo.prototype.data.pojo.restresponse.hal.EmbdedWihLinks
import com.zalravo.prototype.data.pojo.restresponse.hal.Items
import com.google.gson.annotations.SerializedName

class TalksBadgeResponse : EmbdedWihLinks<Items<InboxNotification>>() {
    @SerializedName("count")
    private var count = 0

    @SerializedName("badge")
    private var badge = "0"

    fun getBadge(): String {
        return badge
    }

    val items: List<InboxNotification>
        get() = embedded.items
}
