/*
 * Holds the customers list found inside a customers list response.
 */
package caltarex.customfields

import caltarex.customers.CustomerPatch
import com.google.gson.annotations.SerializedName

data class CustomersWithCustomFieldsModel(
        @SerializedName("customers")
        val customers: List<CustomerPatch>
)
