package caltarex.customers

import com.google.gson.annotations.SerializedName

/**
 * One customer of the v2 customers list (full=1): its id and name.
 */
data class CustomerPatch(
        @SerializedName("id")
        val id: String?,
        @SerializedName("name")
        val name: String?
)
