package caltarex.entity.patch

import com.google.gson.annotations.SerializedName

/**
 * Customer fields sent in an update; a null field is left out of the request.
 */
open class CustomerData {

    @SerializedName("deleted")
    var deleted: Boolean? = null

    @SerializedName("custom_fields")
    var customFields: List<Any>? = null

    @SerializedName("periodicity")
    var periodicity: Int? = null

    @SerializedName("price")
    var price: Double? = null

    @SerializedName("date_modify")
    var dateModify: Long? = null

    @SerializedName("main_user_id")
    var mainUserId: Long? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("next_date")
    var nextDate: Long? = null

    @SerializedName("tags")
    var tags: String? = null
}
