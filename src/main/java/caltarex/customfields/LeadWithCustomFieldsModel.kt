/*
 * Holds the leads list found inside a leads list response.
 */
package caltarex.customfields

import com.zalravo.prototype.data.pojo.restresponse.lead.LeadPojo
import com.google.gson.annotations.SerializedName

data class LeadWithCustomFieldsModel(
        @SerializedName("leads")
        val leads: List<LeadPojo>
)
