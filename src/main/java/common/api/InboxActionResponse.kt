package common.api

import com.google.gson.annotations.SerializedName

/**
 * The answer to an action on inbox items or talks (read, delete, close): how many items it touched.
 */
class InboxActionResponse {
    @SerializedName("count")
    var count: Int = 0
}
