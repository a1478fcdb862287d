/*
 * Maps a talks list response: count, badge and presets come from the top level, and the
 * notifications are read from the embedded items.
 */
package app.talks.model

import com.zalravo.prototype.data.pojo.restresponse.hal.EmbdedWihLinks
import com.zalravo.prototype.data.pojo.restresponse.hal.Items
import com.google.gson.annotations.SerializedName
import common.presets.InboxPreset

class TalksResponse : EmbdedWihLinks<Items<TalksNotification>>() {

    @SerializedName("count")
    private var count: Int = 0
    @SerializedName("badge")
    private var badge: Int = 0

    /** The talks list's presets, sent with its first page. */
    @SerializedName("filter")
    var filter: List<InboxPreset>? = null

    /**
     * Reads embedded.talks on each access.
     */
    val notification: List<TalksNotification>
        get() = embedded.talks
}
