package app.talks.model

import com.zalravo.prototype.data.pojo.restresponse.hal.EmbdedWihLinks
import com.zalravo.prototype.data.pojo.restresponse.hal.Items
import com.google.gson.annotations.SerializedName

/**
 * HAL response whose embedded items hold the talks notifications.
 */
class TalksResponse : EmbdedWihLinks<Items<TalksNotification>>() {

    /**
     * Private with no accessor here, so Gson fills them by reflection and this class never reads
     * them.
     */
    @SerializedName("count")
    private var count: Int = 0
    @SerializedName("badge")
    private var badge: Int = 0

    val notification: List<TalksNotification>
        get() = embedded.talks
}
