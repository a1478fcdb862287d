package app.change

import java.io.Serializable

/**
 * A change of one field that a note carries (its customObject): the field's type and id, for a
 * multi-value field the subtype of the value changed, the new value and what came with it.
 */
class FieldChange : Serializable {
    var fieldType: Int = 0
    var fieldId: String? = null
    var subtypeId: String? = null
    var newValue: String? = null
    var metadata: Any? = null
}
