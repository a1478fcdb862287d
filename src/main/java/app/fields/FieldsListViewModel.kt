package app.fields

import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel

/**
 * The custom fields shown in a fields list (fields, one row each) and the custom field models that
 * are to be saved (customFields).
 */
class FieldsListViewModel() {
    var fields: List<FieldModel>? = null
    var customFields: List<BaseCustomFieldModel>? = null

    constructor(fields: List<FieldModel>) : this() {
        this.fields = fields
    }

    /**
     * A new model whose customFields are the field models the user has filled in; its other
     * properties stay unset, to be taken from another model (ObjectUtils.copyFields).
     */
    val copyCustomFields: FieldsListViewModel
        get() {
            val copy = FieldsListViewModel()
            copy.customFields = fields.orEmpty().filter { it.isFilled() }.map { it.getBaseCustomFieldModel() }
            return copy
        }

    fun isEmpty(): Boolean = fields.isNullOrEmpty()
}
