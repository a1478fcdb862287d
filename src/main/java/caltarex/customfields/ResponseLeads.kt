/*
 * Top-level leads response whose "response" key wraps the leads list.
 */
package caltarex.customfields

import com.google.gson.annotations.SerializedName

data class ResponseLeads(
        @SerializedName("response")
        val response: LeadWithCustomFieldsModel
)
