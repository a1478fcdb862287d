/*
 * Fills a RecyclerView with section field items and picks each row's layout and holder from the
 * item's numeric type. onBindViewHolder then fills the holder with that item's data. The adapter
 * is also the ItemChangeListener passed to the legal-entity holder. Each reported removal, change
 * or insertion becomes the matching RecyclerView notify call. If that call throws
 * IndexOutOfBoundsException, a full refresh runs instead. Every type bound in onBindViewHolder
 * needs a branch in onCreateViewHolder.
 */
package caltarex.customfields

import android.text.method.DigitsKeyListener
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import caltarex.binding.CustomFieldBinder
import caltarex.fieldholders.ChainedListViewHolder
import caltarex.customfield.holders.CheckBoxFieldViewHolder
import caltarex.customfield.holders.DateFieldViewHolder
import caltarex.customfield.holders.DatePickerViewHolder
import caltarex.customfield.holders.LegalEntityViewHolder
import caltarex.customfield.holders.MultiChoiceFieldViewHolder
import caltarex.customfield.holders.SingleChoiceFieldViewHolder
import caltarex.customfield.holders.TextFieldViewHolder
import app.host.HostActivity
import app.field.NumericFieldViewHolder
import app.fields.FieldModel as CustomFieldItem
import app.search.LegalEntitySearchFlag
import app.listeners.ItemChangeListener
import app.chat.icons.Logger
import caltarex.sections.SectionFieldItem
import com.zalravo.prototype.presentation.adapter.lead.edit.vh.custom_fields.CustomFieldAddressViewHolderImpl
import com.zalravo.prototype.presentation.adapter.lead.edit.vh.providers.ChainListProvider
import com.zalravo.prototype.presentation.adapter.lead.edit.vh.providers.CheckBoxProvider
import com.zalravo.prototype.presentation.adapter.lead.edit.vh.providers.EditTextProvider
import com.zalravo.prototype.presentation.models.customfields.CustomFieldHolder
import com.zalravo.prototype.presentation.view.customviews.EditText
import com.obviren.mobile.R

class CustomFieldsAdapter(
        itemsList: MutableList<SectionFieldItem>,
        private val canSearchForLegalEntities: LegalEntitySearchFlag,
        private val hostFragment: HostActivity?
) : ListAdapter<SectionFieldItem, RecyclerView.ViewHolder>(CustomFieldItemDiffCallback()), ItemChangeListener {

    /**
     * The range goes straight to RecyclerView, and an out-of-bounds range falls back to
     * notifyDataSetChanged, which redraws every row instead of throwing.
     */
    override fun delete(start: Int, count: Int) {
        Logger.log("INFO SECTION DELETE ITEM pos: $start, range: $count")
        try {
            notifyItemRangeRemoved(start, count)
        } catch (e: IndexOutOfBoundsException) {
            notifyDataSetChanged()
        }
    }

    override fun onDataChanged() = notifyDataSetChanged()

    /**
     * Same fallback as delete, so a bad changed range becomes a full redraw.
     */
    override fun onItemRangeChanged(start: Int, count: Int) {
        Logger.log("INFO SECTION UPDATE CHANGE ITEM pos: $start, range: $count")
        try {
            notifyItemRangeChanged(start, count)
        } catch (e: IndexOutOfBoundsException) {
            notifyDataSetChanged()
        }

    }

    /**
     * Same fallback for inserted ranges.
     */
    override fun onItemRangeInserted(start: Int, count: Int) {
        Logger.log("INFO SECTION ADD ITEM pos: $start, range: $count")
        try {
            notifyItemRangeInserted(start, count)
        } catch (e: IndexOutOfBoundsException) {
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        // Wraps the item's type, base field model and account entity into one argument for the
        // shared binders; it is built for every row, even for types that don't use it.
        val customField = CustomFieldHolder(
            item.getType(),
            item.getBaseCustomFieldModel(),
            item.getAccountCustomFieldEntity()
        )

        when (holder.itemViewType) {
            // Every holder created for these types must implement CustomFieldBinder, or this cast
            // throws ClassCastException.
            1, 2, 3, 4, 5, 6, 7, 9, 10, 11, 13, 14, 19, 23, 24 -> (holder as CustomFieldBinder).bind(customField)
            // This view type binds the item itself instead of a CustomFieldHolder
            42 -> (holder as NumericFieldViewHolder).bind(item as CustomFieldItem)
            // The legal-entity row also receives its position, this adapter as change listener,
            // and a lambda that passes its argument to
            // canSearchForLegalEntities.searchLegalEntities.
            15 -> {
                (holder as LegalEntityViewHolder).bind(
                    customField,
                    position,
                    this
                ) { this.canSearchForLegalEntities.searchLegalEntities(it) }
            }
            else -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent's context must be a ContextThemeWrapper or the cast throws; the inflater uses
        // its base context, so the wrapper's own theme is not applied to the inflated rows.
        val inflater =
                LayoutInflater.from((parent.context as ContextThemeWrapper).baseContext)
        // Stays null for any view type that has no branch below, so the final !! throws
        // NullPointerException for such a type, for example 8.
        var holder: RecyclerView.ViewHolder? = null

        when (viewType) {
            // Types 1 and 7, like 9 and 11, get a plain text holder on the edit-text layout.
            1, 7 -> {
                val v = inflater.inflate(R.layout.lead_edit_custom_field_edittext_container, parent, false)
                holder = TextFieldViewHolder(v, EditTextProvider(v))
            }
            2 -> {
                val numericView = inflater.inflate(R.layout.lead_edit_custom_field_edittext_numeric_container, parent, false)
                // The numeric layout must contain an EditText with id value, or this !! throws.
                val numericEditText = numericView.findViewById<EditText>(R.id.value)!!
                holder = TextFieldViewHolder(numericView, EditTextProvider(numericView))
                // With getInstance(true, true) the field accepts digits plus a sign and a decimal
                // point, so a value such as -12.5 can be typed.
                numericEditText.keyListener = DigitsKeyListener.getInstance(true, true)
            }
            3 -> {
                val checkView = inflater.inflate(R.layout.lead_edit_custom_field_checkbox_container, parent, false)
                holder = CheckBoxFieldViewHolder(checkView, CheckBoxProvider(checkView))
            }
            4, 10 -> {
                val singleSelect = inflater.inflate(R.layout.lead_edit_custom_field_edittext_container, parent, false)
                // When hostFragment is null, the holder receives a null fragment manager.
                holder = SingleChoiceFieldViewHolder(singleSelect, EditTextProvider(singleSelect), hostFragment?.supportManager())
            }
            5 -> {
                val mul = inflater.inflate(R.layout.lead_edit_custom_field_edittext_container, parent, false)
                holder = MultiChoiceFieldViewHolder(mul, EditTextProvider(mul), hostFragment?.supportManager())
            }
            6, 14 -> {
                val date = inflater.inflate(R.layout.lead_edit_custom_field_edittext_container, parent, false)
                // Unlike the other picker types, this one takes the host's fragmentManager
                // property instead of supportManager().
                holder = DateFieldViewHolder(date, EditTextProvider(date), hostFragment?.fragmentManager)
            }
            9, 11 -> {
                val text = inflater.inflate(R.layout.lead_edit_custom_field_edittext_container, parent, false)
                holder = TextFieldViewHolder(text, EditTextProvider(text))
            }
            13 -> {
                val addrView = inflater.inflate(R.layout.lead_edit_custom_field_address_container, parent, false)
                holder = CustomFieldAddressViewHolderImpl(addrView)
            }
            15 -> {
                val legalEntity = inflater.inflate(R.layout.lead_edit_custom_field_entity_container, parent, false)
                holder = LegalEntityViewHolder(legalEntity)
            }
            19 -> {
                val datePicker = inflater.inflate(R.layout.lead_edit_custom_field_edittext_container, parent, false)
                holder = DatePickerViewHolder(datePicker, EditTextProvider(datePicker), hostFragment?.supportManager())
            }
            23 -> {
                val numericView = inflater.inflate(R.layout.lead_edit_custom_field_edittext_numeric_container, parent, false)
                // Type 23 is set up exactly like type 2.
                val numericEditText = numericView.findViewById<EditText>(R.id.value)!!
                holder = TextFieldViewHolder(numericView, EditTextProvider(numericView))
                numericEditText.keyListener = DigitsKeyListener.getInstance(true, true)
            }
            24 -> {
                val chained = inflater.inflate(R.layout.lead_edit_custom_field_chained_list, parent, false)
                holder = ChainedListViewHolder(chained, ChainListProvider(chained))
            }
            42 -> {
                val numericView = inflater.inflate(R.layout.lead_edit_custom_field_edittext_numeric_container, parent, false)
                // Uses the same numeric layout as types 2 and 23, but no digits key listener is
                // set here.
                holder = NumericFieldViewHolder(numericView, EditTextProvider(numericView))
            }
        }
        return holder!!
    }

    override fun getItemViewType(position: Int): Int {
        // The item's own type is used as the view type, so the numbers in both when blocks are
        // item type codes, and holders are recycled only between rows of the same type.
        return getItem(position).getType()
    }
}
