/*
 * Backs a RecyclerView that edits one catalog element, with a title row at position 0 and one row
 * per custom field holder after it. A row's holder is found at its position minus headerCount.
 * setData records the catalog id, and getCustomFieldEntities uses that id to pick this catalog's
 * field entities from the account, so setData must run first. buildCustomFieldHolders turns the
 * model's fields and those entities into the holders list. onCreateViewHolder picks a layout and
 * holder class by view type, and onBindViewHolder casts the holder back by the same type; types
 * not handled here fall through to the base adapter.
 */
package app.catalog.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseEditAdapter
import app.entity.AccountEntity
import app.entity.CustomFieldEntity
import app.field.NumericFieldViewHolder
import caltarex.customfield.holders.DateFieldViewHolder
import caltarex.customfield.holders.DatePickerViewHolder
import caltarex.customfield.holders.SingleChoiceFieldViewHolder
import caltarex.customfield.holders.TextFieldViewHolder
import app.search.LegalEntitySearchFlag
import app.chat.icons.AccountCurrentHelper
import app.chat.icons.CustomFieldMapper
import app.chat.icons.ResourceUtils
import com.zalravo.prototype.presentation.adapter.lead.edit.vh.EditTitleViewHolder
import com.zalravo.prototype.presentation.adapter.lead.edit.vh.providers.EditTextProvider
import com.zalravo.prototype.presentation.adapter.lead.view.CustomFieldFileViewHolder
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel
import com.zalravo.prototype.presentation.models.customfields.CustomFieldHolder
import com.zalravo.prototype.presentation.modules.catalogs.card.model.CatalogListElementEditModel
import com.obviren.mobile.R

class CatalogListElementEditAdapter(
    val canSearchForLegalEntities: LegalEntitySearchFlag,
    model: CatalogListElementEditModel,
    accountCurrentHelper: AccountCurrentHelper
) : BaseEditAdapter<CatalogListElementEditModel>(model, accountCurrentHelper) {
    val tag = "CatalogListElementEditF"
    /**
     * Assigned only in setData; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var catalogId: String

    init {
        // The title row occupies the first position
        headerCount = 1
    }

    override fun setData(model: CatalogListElementEditModel, accountEntity: AccountEntity?) {
        // Assigned before the base call, so catalogId is already initialised if that call reaches
        // getCustomFieldEntities.
        catalogId = model.elementModel.catalogId.toString()
        super.setData(model, accountEntity)
    }

    override fun getItemViewType(position: Int): Int {
        // 57 matches the title branch of onCreateViewHolder; other positions index the holders
        // directly with no bounds check, e.g. position 3 with headerCount 1 reads holder 2.
        return if (position == 0) {
            57
        } else {
            val index = position - headerCount
            customFieldHolders[index].type
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            (holder as EditTitleViewHolder).bind(
                model as CatalogListElementEditModel,
                ResourceUtils.getString(R.string.element_name_hint)
            )
        } else {
            val index = position - headerCount
            // A position past the holders binds nothing instead of throwing.
            if (index in customFieldHolders.indices) {
                val holderModel: CustomFieldHolder = customFieldHolders[index]
                // Types 20 and 25 are bound here, and every other type goes to the base
                // bindCustomField together with the legal-entity search flag.
                when (holderModel.type) {
                    // Numeric fields also receive the element's currency code.
                    20 ->
                        (holder as NumericFieldViewHolder).bind(
                            holderModel,
                            model.elementModel.currencyCode
                        )

                    // The file holder takes the raw base model rather than the holder wrapper.
                    25 -> {
                        val fileViewHolder = holder as CustomFieldFileViewHolder
                        fileViewHolder.bind(holderModel.baseCustomFieldModel)
                    }

                    else -> super.bindCustomField(
                        holder,
                        index,
                        position,
                        customFieldHolders,
                        canSearchForLegalEntities
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            57 -> {
                val view = inflater.inflate(R.layout.edittext_title, parent, false)
                EditTitleViewHolder(
                    view,
                    999
                )
            }

            20 -> {
                val view = inflater.inflate(
                    R.layout.lead_edit_custom_field_edittext_numeric_container,
                    parent,
                    false
                )
                NumericFieldViewHolder(
                    view,
                    EditTextProvider(view)
                )
            }

            18 -> {
                val view: View = inflater.inflate(
                    R.layout.lead_edit_custom_field_edittext_container,
                    parent,
                    false
                )
                val editTextProvider = EditTextProvider(view)
                // Without focus the field cannot be typed into, so the value is changed only
                // through the holder.
                editTextProvider.value.isFocusable = false
                SingleChoiceFieldViewHolder(
                    view,
                    editTextProvider
                )
            }

            6 -> {
                val view =
                    inflater.inflate(R.layout.lead_edit_custom_field_edittext_container, parent, false)
                // Types 6 and 19 inflate the same container and pass the same 1970 and 2100
                // arguments, and differ only in holder class.
                DateFieldViewHolder(
                    view,
                    EditTextProvider(view),
                    1970,
                    2100
                )
            }

            19 -> {
                val view = inflater.inflate(R.layout.lead_edit_custom_field_edittext_container, parent, false)
                DatePickerViewHolder(view,
                    EditTextProvider(view),
                    1970,
                    2100
                )
            }

            // Both types share one text holder, created with its flag set to false.
            9, 11 -> {
                val view = inflater.inflate(R.layout.lead_edit_custom_field_edittext_container, parent, false)
                TextFieldViewHolder(view, EditTextProvider(view), false)
            }

            25 -> {
                val view: View = inflater.inflate(
                    R.layout.custom_field_file__holder_layout,
                    parent, false
                )
                CustomFieldFileViewHolder(view, true, true)
            }

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun getCustomFieldEntities(): Map<String, CustomFieldEntity>? {
        // Returns null when the account has no entry for this catalog id.
        val customFieldEntityList = account.customFields.other[catalogId]
        return customFieldEntityList?.let { it.toMap() }
    }

    override fun buildCustomFieldHolders(
        baseCustomFieldModelMap: Map<String, BaseCustomFieldModel>,
        accountCustomFieldEntityMap: Map<String, CustomFieldEntity>
    ) {
        customFieldHolders = CustomFieldMapper.toCustomFieldHolders(
            baseCustomFieldModelMap,
            accountCustomFieldEntityMap
        )
    }

    /**
     * Returns 0 for every position.
     */
    override fun getPositionShift(position: Int): Int {
        return 0
    }
}
