package app.salesbotmodel

import com.google.gson.annotations.SerializedName

/**
 * A sales bot running on an entity, by the bot's id.
 */
class FeedItemFilter {
    @SerializedName("id")
    var id: String = ""
}
