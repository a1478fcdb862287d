package com.zalravo.prototype.data.pojo.restresponse.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The levels of one right set, each an access code ("A" all, "G" group, "M" my, "D" denied) or null
 * where the entity has no such action.
 */
data class RightsV4(
    @SerializedName("view") val view: String?,
    @SerializedName("edit") val edit: String?,
    @SerializedName("add") val add: String?,
    @SerializedName("delete") val delete: String?,
    @SerializedName("export") val export: String?
) : Serializable
