/*
 * Holds one custom-field value in any of the shapes CustomFieldDeserializer produces: a scalar
 * value with enum, subtype, name and code, a string map, or a product item.
 */
package app.lead.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class CustomFieldValue : Serializable {


    @SerializedName("value")
    var value: String? = null

    @SerializedName("enum")
    var enumValue: String? = null

    @SerializedName("subtype")
    var subType: String? = null


    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("code")
    var code: String? = null

    @Expose
    @SerializedName("itemProduct")
    var itemProduct: ProductItem? = null

    /**
     * When not empty, this map replaces the scalar value on serialization.
     */
    @Expose
    @SerializedName("values")
    var values: Map<String, String> = LinkedHashMap()
}
