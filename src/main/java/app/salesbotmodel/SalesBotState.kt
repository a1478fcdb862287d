package app.salesbotmodel

import com.google.gson.annotations.SerializedName

/**
 * A sales bot of the account as the bots list gives it: its id, name and type, whether it is
 * switched on, and (kept here, not by the server) whether it runs on the entity being looked at.
 */
class SalesBotState {
    @SerializedName("id")
    var id: String = ""

    @SerializedName("name")
    var name: String? = null

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("enabled")
    var enabled: Boolean = false

    @Transient
    var active: Boolean = false
}
