package app.chat.icons

import app.entity.AccountEntity
import app.fields.AccountFields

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
}
