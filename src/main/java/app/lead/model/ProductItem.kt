/*
 * Product line item read by Gson from snake_case JSON keys into private fields and exposed through
 * getters. CustomFieldDeserializer builds one for each object inside a nested array of a custom
 * field's values.
 */
package app.lead.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ProductItem : Serializable {

    // region Public
    fun getArticle(): String? = article

    fun getProductId(): Int? = productId

    fun getDescription(): String? = description

    fun getPrice(): Double? = price

    fun getUnitType(): String? = unitType

    fun getQuantity(): Long? = quantity

    fun getDiscount(): Discount? = discount

    fun getVatRateId(): Int? = vatRateId

    fun getVatRateVal(): Int? = vatRateVal

    fun getPoints(): Int? = points

    /**
     * Only externalUid can be assigned from outside; every other field has only a getter.
     */
    @SerializedName("external_uid")
    var externalUid: String? = null
    // endregion

    // region Private
    @SerializedName("sku")
    private var article: String? = null
    @SerializedName("product_id")
    private var productId: Int? = null
    @SerializedName("description")
    private var description: String? = null
    /**
     * The JSON keys differ from the getter names: "sku" feeds getArticle, "unit_price" feeds
     * getPrice and "bonus_points_per_purchase" feeds getPoints.
     */
    @SerializedName("unit_price")
    private var price: Double? = null
    @SerializedName("unit_type")
    private var unitType: String? = null
    @SerializedName("quantity")
    private var quantity: Long? = null
    @SerializedName("discount")
    private var discount: Discount? = null
    @SerializedName("vat_rate_id")
    private var vatRateId: Int? = null
    @SerializedName("vat_rate_value")
    private var vatRateVal: Int? = null
    @SerializedName("bonus_points_per_purchase")
    private var points: Int? = null
    // endregion
}
