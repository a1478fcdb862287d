/*
 * Top-level customers response whose "response" key wraps the customers list.
 */
package caltarex.customfields

import com.google.gson.annotations.SerializedName

data class ResponseCustomers(
        @SerializedName("response")
        val response: CustomersWithCustomFieldsModel
)
