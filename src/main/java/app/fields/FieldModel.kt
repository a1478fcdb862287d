package app.fields

import app.entity.CustomFieldEntity
import caltarex.sections.SectionFieldItem
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel

/**
 * One row of a custom fields list: the account's definition of the field and the value model the
 * user fills in. The row's view type is the field's type.
 */
class FieldModel(
    private val accountCustomFieldEntity: CustomFieldEntity,
    private val baseCustomFieldModel: BaseCustomFieldModel
) : SectionFieldItem {

    val name: String? get() = accountCustomFieldEntity.name

    override fun getId(): String? = accountCustomFieldEntity.id

    override fun getType(): Int = accountCustomFieldEntity.typeId

    override fun getBaseCustomFieldModel(): BaseCustomFieldModel = baseCustomFieldModel

    override fun getAccountCustomFieldEntity(): CustomFieldEntity = accountCustomFieldEntity

    /** True once the user has entered a value (or chosen an option) in the row. */
    fun isFilled(): Boolean = baseCustomFieldModel.baseCustomFieldValueModels.orEmpty().any { !it.isEmpty }
}
