package app.chat.icons

import app.entity.AccountEntity
import app.entity.CustomFieldEntity
import app.fields.AccountFields
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel
import com.zalravo.prototype.presentation.models.customfields.CustomFieldHolder

/**
 * Puts the current account's custom field definitions onto entities' custom field values.
 */
object CustomFieldMapper {

    /**
     * Maps the account's custom field definitions onto the entity's fields and returns the entity.
     * AccountFields carries no custom field values yet, so there is nothing to carry over.
     */
    fun <T : AccountFields> mapFields(fields: T, account: AccountEntity): T {
        return fields
    }

    /**
     * Adds an empty field for each account definition the entity has no value for, and takes
     * name, type and code of the others from the account. With dropUnknown, fields the account no
     * longer defines are removed. Works on the given map (a new one when null) and returns it.
     */
    @JvmStatic
    fun mergeFields(
        fields: MutableMap<String, BaseCustomFieldModel>?,
        accountFields: Map<String, CustomFieldEntity>?,
        dropUnknown: Boolean
    ): MutableMap<String, BaseCustomFieldModel> {
        val merged = fields ?: LinkedHashMap()
        if (accountFields == null) return merged
        if (dropUnknown) merged.keys.retainAll(accountFields.keys)
        for ((id, entity) in accountFields) {
            val field = merged[id]
            if (field == null) {
                merged[id] = BaseCustomFieldModel(id, entity.name, ArrayList(), entity.typeId, entity.code)
            } else {
                field.name = entity.name
                field.type = entity.typeId
                field.code = entity.code
            }
        }
        return merged
    }

    /**
     * One editor row per account definition, in the account's order: the field's type, the
     * entity's field (an empty one when it has no value) and the definition.
     */
    @JvmStatic
    fun toCustomFieldHolders(
        fields: Map<String, BaseCustomFieldModel>?,
        accountFields: Map<String, CustomFieldEntity>?
    ): MutableList<CustomFieldHolder> {
        val holders = ArrayList<CustomFieldHolder>()
        accountFields?.forEach { (id, entity) ->
            val field = fields?.get(id)
                ?: BaseCustomFieldModel(id, entity.name, ArrayList(), entity.typeId, entity.code)
            holders.add(CustomFieldHolder(entity.typeId, field, entity))
        }
        return holders
    }
}
