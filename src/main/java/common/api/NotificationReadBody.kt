package common.api

import com.google.gson.annotations.SerializedName

/**
 * The body of a request on inbox items: their ids, or all of them of one kind.
 */
class NotificationReadBody(
    @SerializedName("ids")
    var ids: List<String> = emptyList(),
    @SerializedName("all")
    var isAll: Boolean = false,
    @SerializedName("type")
    var type: String? = null
)
