/*
 * Discount with a type label and a numeric value, filled by Gson into private fields and readable
 * only through getters.
 */
package app.lead.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Discount : Serializable {
    fun getType(): String? = type

    fun getValue(): Double? = value

    // region Private
    @SerializedName("type")
    private var type: String? = null
    @SerializedName("value")
    private var value: Double? = null
    // endregion
}
