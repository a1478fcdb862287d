package caltarex.customers

import com.google.gson.annotations.SerializedName

/**
 * One customer of the v2 customers list (full=1): its id and name, its status (period), the date
 * (seconds) and price of its next purchase.
 */
data class CustomerPatch(
        @SerializedName("id")
        val id: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("status_id")
        val statusId: String? = null,
        @SerializedName("next_date")
        val nextDate: Long = 0,
        @SerializedName("next_price")
        val nextPrice: Long = 0
)
