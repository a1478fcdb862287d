package app.lead.model

import java.io.Serializable

/**
 * A custom field of a lead or contact with its values; CustomFieldDeserializer fills it by hand.
 */
class CustomField : Serializable {
    var code: String? = null
    var id: String? = null
    var name: String? = null
    var type: Int = 0
    var currency: String? = null
    var values: MutableList<CustomFieldValue> = ArrayList()

    // Computed fields are calculated by the server
    private var computed: Boolean = false

    fun setComputed(computed: Boolean) {
        this.computed = computed
    }
}
