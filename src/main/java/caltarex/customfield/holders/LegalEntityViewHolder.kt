/*
 * Keeps a row's value containers in step with a field's list of value models and wires each
 * container's inputs to that model's string map. bind first grows or shrinks the containers that
 * sit between the row's first and last child, then bindItems fills each one. Every input loses its
 * old watcher before setText and gets a new one after, so loading text never reaches the previous
 * item's map. With a DataProvider, five inputs per item share one SuggestionAdapter, and choosing
 * a suggestion rewrites all seven map keys. Add and remove edit the list in place and report
 * through onItemChanged(position, 1); the injected observer gets publish(true) on add and on
 * focus.
 */
package caltarex.customfield.holders

import android.app.Activity
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.recyclerview.widget.RecyclerView
import caltarex.zi0.i
import app.adapters.SuggestionAdapter
import app.qa.LegalEntityBinding
import app.callbacks.DataProvider
import app.listeners.ItemChangeListener
import app.legalentity.LegalEntitySuggestion
import app.legalentity.NetworkRequest
import caltarex.customfields.ToggleState as TabBarObserver
import app.chat.icons.ColorResolver
import app.chat.icons.KeyboardUtils
import app.chat.icons.ResourceUtils
import app.chat.icons.ToastUtils
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel
import com.zalravo.prototype.presentation.models.customfields.CustomFieldHolder
import com.zalravo.prototype.presentation.view.customviews.AutoCompleteTextView
import com.zalravo.prototype.presentation.view.customviews.TextView
import javax.inject.Inject

/**
 * Must be built through the secondary constructor so the observer is injected before bind or any
 * listener reads it.
 */
class LegalEntityViewHolder : RecyclerView.ViewHolder {
    /**
     * Passed to every text watcher and sent publish(true) when a value is added or an
     * autocompleting input gains focus; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var changeTabBarObserver : TabBarObserver

    constructor(itemView: View) : super(itemView) {
        ZalravoApp.appComponent.inject(this)
    }

    /**
     * Shows the required-field message in red, or hides the view with GONE so it takes no space in
     * the container.
     */
    fun showError(error: TextView, value: Boolean) {
        if (value) {
            error.visibility = View.VISIBLE
            error.text = ResourceUtils.getString(com.obviren.mobile.R.string.fill_required_field)
            error.setTextColor(ColorResolver.getColor(com.obviren.mobile.R.color.due_red))
        } else {
            error.visibility = View.GONE
        }
    }

    /**
     * Inflates one container for each index from position to items.size - 1, so items.size -
     * position are added; with 5 items and position 3, two containers are added.
     */
    fun addItemViews(items: List<BaseCustomFieldValueModel>, layout: ViewGroup, position: Int) {
        for (i in position until items.size) {
            val v = LayoutInflater
                .from(layout.context)
                .inflate(com.obviren.mobile.R.layout.lead_edit_custom_field_entity_item_container,
                    layout, false)
            // Inserting at childCount - 1 keeps the row's last child at the end, so containers
            // stay at indexes 1 to n as bindItems expects.
            layout.addView(v, layout.childCount - 1)
        }
    }

    fun bind(holder: CustomFieldHolder,
             position: Int,
             listener: ItemChangeListener?,
             provider: DataProvider<i<List<LegalEntitySuggestion>>, NetworkRequest>?
    ) {
        val field = holder.baseCustomFieldModel
        val items: MutableList<BaseCustomFieldValueModel> = field.baseCustomFieldValueModels
        itemView.also {
            if (it is ViewGroup) {
                // The first and last children are not value containers; a row with 5 children
                // holds 3. With 3 containers and 5 items two are added, with 3 containers and 1
                // item two are removed, and equal counts change nothing.
                val viewSize: Int = it.childCount - 2
                if (viewSize < items.size) {
                    addItemViews(items, it, viewSize)
                }
                if (viewSize > items.size) removeExtraViews(viewSize - items.size, it)
                val isFailed: Boolean = field.isFailed
                // isFailed is read once so every container and watcher of this field sees the same
                // error state.
                bindItems(isFailed, field, items, it, listener, position, provider)
            }
        }
    }

    /**
     * Container i is read from child i + 1, so the layout must already hold items.size containers
     * when this runs, as bind arranges.
     */
    fun bindItems(
        isFailed: Boolean,
        field: BaseCustomFieldModel,
        items: MutableList<BaseCustomFieldValueModel>,
        layout: ViewGroup,
        listener: ItemChangeListener?,
        position: Int,
        provider: DataProvider<i<List<LegalEntitySuggestion>>, NetworkRequest>?,
    ) {
        for (i in 0 until items.size) {
            val item: BaseCustomFieldValueModel = items[i]
            val itemView: View = layout.getChildAt(i + 1)
            // The binding is made from the existing container each time, so freshly inflated and
            // recycled containers are handled the same way.
            val binding = LegalEntityBinding.bind(itemView)
            val valueMap = item.values
            binding.editLegalEntityCaption.text = field.name

            binding.nameInput.hint = ResourceUtils.getString(com.obviren.mobile.R.string.entity_name)
            binding.nameInput.inputType = InputType.TYPE_CLASS_TEXT
            binding.nameInput.isFocusableInTouchMode = true
            // Removing the previous watcher before setText matters for recycled rows: otherwise
            // the new text would be written by the old watcher into another item's map, and
            // watchers would pile up with each bind.
            detachWatcher(binding.nameInput)
            binding.nameInput.setText(valueMap["name"])
            // The error belongs to the field, so every container shows it, not only the one with a
            // missing value.
            if (isFailed)
            showError(binding.errorView.text, true)
            else
            showError(binding.errorView.text, false)

            // One adapter per item is shared by the five autocompleting inputs and by their click
            // handlers, which read suggestions from it by position.
            val suggestAdapter = SuggestionAdapter(layout.context)
            binding.innCaption.text = ResourceUtils.getString(com.obviren.mobile.R.string.inn)
            binding.innInput.inputType = InputType.TYPE_CLASS_TEXT
            binding.innInput.isFocusableInTouchMode = true
            // This input, like name, KPP, OGRN and address, gets a watcher back only inside
            // setupAutoComplete, that is, when provider is not null.
            detachWatcher(binding.innInput)
            binding.innInput.setText(valueMap["vat_id"])
            binding.kppCaption.text = ResourceUtils.getString(com.obviren.mobile.R.string.kpp)
            binding.kppInput.inputType = InputType.TYPE_CLASS_TEXT
            binding.kppInput.isFocusableInTouchMode = true
            detachWatcher(binding.kppInput)
            binding.kppInput.setText(valueMap["kpp"])
            binding.ogrnCaption.text = ResourceUtils.getString(com.obviren.mobile.R.string.ogrn)
            binding.ogrnInput.inputType = InputType.TYPE_CLASS_TEXT
            binding.ogrnInput.isFocusableInTouchMode = true
            detachWatcher(binding.ogrnInput)
            // The OGRN input reads the tax_registration_reason_code key, and applySuggestion fills
            // it from taxRegistrationReasonCode().
            binding.ogrnInput.setText(valueMap["tax_registration_reason_code"])
            binding.bikCaption.text = ResourceUtils.getString(com.obviren.mobile.R.string.bik)
            // BIK and real address never autocomplete; their plain watcher is attached after
            // setText so loading the stored value does not run it.
            val bankCodeWather = FieldTextWatcher("bank_code", valueMap, changeTabBarObserver)
            detachWatcher(binding.bikInput)
            binding.bikInput.setText(valueMap["bank_code"])
            attachWatcher(binding.bikInput, bankCodeWather)
            binding.addressCaption.text = ResourceUtils.getString(com.obviren.mobile.R.string.legal_entity_address)
            binding.addressInput.inputType = InputType.TYPE_CLASS_TEXT
            binding.addressInput.isFocusableInTouchMode = true
            detachWatcher(binding.addressInput)
            binding.addressInput.setText(valueMap["address"])
            binding.realAddressCaption.text = ResourceUtils.getString(com.obviren.mobile.R.string.legal_entity_real_address)
            val realAddressWather = FieldTextWatcher("real_address", valueMap,  changeTabBarObserver)
            detachWatcher(binding.realAddressInput)
            binding.realAddressInput.setText(valueMap["real_address"])
            attachWatcher(binding.realAddressInput, realAddressWather)

            // Without a provider these five inputs get no adapter, focus listener or watcher from
            // this bind.
            if(provider != null){
                setupAutoComplete(valueMap,
                    suggestAdapter,
                    provider,
                    isFailed,
                    layout,
                    this,
                    binding.nameInput,
                    "name"
                )

                setupAutoComplete(valueMap,
                    suggestAdapter,
                    provider,
                    isFailed,
                    layout,
                    this,
                    binding.innInput,
                    "vat_id"
                )

                setupAutoComplete(valueMap,
                    suggestAdapter,
                    provider,
                    isFailed,
                    layout,
                    this,
                    binding.kppInput,
                    "kpp"
                )

                setupAutoComplete(valueMap,
                    suggestAdapter,
                    provider,
                    isFailed,
                    layout,
                    this,
                    binding.ogrnInput,
                    "tax_registration_reason_code"
                )

                setupAutoComplete(valueMap,
                    suggestAdapter,
                    provider,
                    isFailed,
                    layout,
                    this,
                    binding.addressInput,
                    "address"
                )
            }

            // The icon's click handler is replaced on every bind with one that captures this item
            // and its container.
            itemView.findViewById<View>(butterknife.R.id.icon)!!
                .setOnClickListener(SelectionClickListener(items, item, layout, itemView, listener, position))

            // All five inputs share the same handler, so a suggestion picked from any of them
            // fills the whole of item i.
            setSuggestionClickListener(suggestAdapter, items, i, layout, binding, listener, position, binding.nameInput)
            setSuggestionClickListener(suggestAdapter, items, i, layout, binding, listener, position, binding.innInput)
            setSuggestionClickListener(suggestAdapter, items, i, layout, binding, listener, position, binding.kppInput)
            setSuggestionClickListener(suggestAdapter, items, i, layout, binding, listener, position, binding.ogrnInput)
            setSuggestionClickListener(suggestAdapter, items, i, layout, binding, listener, position, binding.addressInput)

            // findViewById on the whole row returns one add view, so each loop pass overwrites its
            // visibility and click handler; after the loop the last item's name decides whether it
            // shows.
            val addView = layout.findViewById<View>(com.obviren.mobile.R.id.add)!!
            if(binding.nameInput.text.isEmpty())
                addView.visibility = View.GONE
            else
                addView.visibility = View.VISIBLE


            // The handler reads the list when clicked, so it checks the last value as it is then,
            // not as it was during binding.
            addView.setOnClickListener{ view ->
                onAddClicked(items, this, listener, position, layout, view)
            }
        }
        // make first icon to be gone if there is only one element
        if(items.size == 1)
            layout.getChildAt(1).findViewById<View>(butterknife.R.id.icon)!!.visibility = View.GONE
        else
            layout.getChildAt(1).findViewById<View>(butterknife.R.id.icon)!!.visibility = View.VISIBLE
    }

    /**
     * Removes the container just before the row's last child count times, so extra containers go
     * from the end; the list itself is not touched.
     */
    fun removeExtraViews(count: Int, layout: ViewGroup) {
        for (i in 0 until count) {
            layout.removeViewAt(layout.childCount - 2)
        }
    }

    /**
     * Helpers get all state by parameter; those needing the observer take the holder explicitly.
     */
    companion object {

        fun setSuggestionClickListener(suggestAdapter: SuggestionAdapter,
                                       items: MutableList<BaseCustomFieldValueModel>,
                                       i: Int,
                                       layout: ViewGroup,
                                       binding: LegalEntityBinding,
                                       listener: ItemChangeListener?,
                                       position: Int,
                                       view: AutoCompleteTextView) {
            // The click's list position, not the item id, picks the suggestion from the adapter.
            view.setOnItemClickListener { adapterView, clickedView, itemPosition, itemId ->
                onSuggestionSelected(suggestAdapter,
                    items,
                    i,
                    layout,
                    binding,
                    listener,
                    position,
                    adapterView,
                    clickedView,
                    itemPosition.toInt(),
                    itemId)
            }
        }

        /**
         * Appends a blank entity only when the current last value reports isEmpty() false, so
         * blank values cannot stack; otherwise the fill_name toast is shown.
         */
        fun onAddClicked(items: MutableList<BaseCustomFieldValueModel>,
                         holder: LegalEntityViewHolder,
                         listener: ItemChangeListener?,
                         position: Int,
                         layout: ViewGroup,
                         view: View) {
            val last = items.lastOrNull()
            // This is false both for an empty list and for a last value that is empty.
            if (last?.isEmpty()?.not() == true) {
                holder.changeTabBarObserver.publish(true)
                items.add(BaseCustomFieldValueModel.getEntityInstance())
                // Nothing here adds a container; the new one appears when bind runs again and
                // addItemViews inflates it.
                listener?.onItemChanged(position, 1)
            } else {
                ToastUtils.showToast(com.obviren.mobile.R.string.fill_name, layout.context)
            }
        }

        /**
         * Forwards every argument to removeValue.
         */
        fun onRemoveClicked(items: MutableList<BaseCustomFieldValueModel>,
                            item: BaseCustomFieldValueModel,
                            layout: ViewGroup,
                            itemView: View,
                            listener: ItemChangeListener?,
                            position: Int,
                            view: View) {
            removeValue(items, item, layout, itemView, listener, position, view!!)
        }

        fun removeValue(items: MutableList<BaseCustomFieldValueModel>,
                        item: BaseCustomFieldValueModel,
                        layout: ViewGroup,
                        itemView: View,
                        listener: ItemChangeListener?,
                        position: Int,
                        view: View) {
            // The item and its container are removed together, keeping the container count equal
            // to the list size.
            items.remove(item)
            layout.removeView(itemView)
            // The list is never left empty: removing the only value puts a blank entity in its
            // place, and since its container is already gone, the next bind inflates a new one.
            if (items.size < 1) {
                items.add(BaseCustomFieldValueModel.getEntityInstance())
            }
            listener?.onItemChanged(position, 1)
        }

        fun onSuggestionSelected(suggestAdapter: SuggestionAdapter,
                                 items: MutableList<BaseCustomFieldValueModel>,
                                 i: Int,
                                 layout: ViewGroup,
                                 binding: LegalEntityBinding,
                                 listener: ItemChangeListener?,
                                 position: Int,
                                 parent: AdapterView<*>?,
                                 view: View?, p: Int,
                                 id: Long) {
            // An IndexOutOfBoundsException from the adapter lookup or items[i] is caught, so such
            // a click changes nothing and the row is not reported.
            try {
                applySuggestion(suggestAdapter,
                    items,
                    i,
                    layout,
                    binding,
                    listener,
                    position,
                    p
                )
            }
            catch (ex: IndexOutOfBoundsException ) {

            }
        }

        /**
         * Fills item i from the chosen suggestion: five inputs and keys take its values, BIK and
         * real address are cleared to an empty string, then the row's change is reported.
         */
        fun applySuggestion(suggestAdapter: SuggestionAdapter,
                            items: MutableList<BaseCustomFieldValueModel>,
                            i: Int,
                            layout: ViewGroup,
                            binding: LegalEntityBinding,
                            listener: ItemChangeListener?,
                            position: Int,
                            p: Int){
            val suggestionItem = suggestAdapter.getItem(p)
            val valueModel = items[i]
            // The layout's context must be an Activity; otherwise the cast throws
            // ClassCastException, which the caller does not catch.
            KeyboardUtils.hideKeyboardSoon(layout?.context as Activity)
            binding.nameInput.setText(suggestionItem?.name())
            binding.kppInput.setText(suggestionItem?.kpp())
            binding.innInput.setText(suggestionItem?.vatId())
            binding.ogrnInput.setText(suggestionItem?.taxRegistrationReasonCode())
            // The inputs still have their watchers attached, so these setText calls also run them;
            // the map writes below then set the final values for all seven keys.
            binding.bikInput.setText("")
            binding.addressInput.setText(suggestionItem?.address())
            binding.realAddressInput.setText("")
            val valueList = valueModel.values

            valueList["name"] = suggestionItem?.name()
            valueList["vat_id"] = suggestionItem?.vatId()
            valueList["kpp"] = suggestionItem?.kpp()
            valueList["tax_registration_reason_code"] = suggestionItem?.taxRegistrationReasonCode()
            valueList["bank_code"] = ""
            valueList["address"] = suggestionItem?.address()
            valueList["real_address"] = ""
            listener?.onItemChanged(position, 1)
        }

        /**
         * Gives one input a LegalEntityTextWatcher bound to one map key, the item's shared adapter
         * and a focus listener; the parameter named nameInput can be any of the five
         * autocompleting inputs.
         */
        fun setupAutoComplete(
            valueList: MutableMap<String, String>,
            suggestAdapter: SuggestionAdapter,
            provider: DataProvider<i<List<LegalEntitySuggestion>>, NetworkRequest>,
            isFailed: Boolean,
            layout: ViewGroup,
            holder: LegalEntityViewHolder,
            nameInput: AutoCompleteTextView,
            key: String
        ) {
            val nameWather: LegalEntityTextWatcher = LegalEntityTextWatcher(key,
                valueList,
                suggestAdapter,
                provider,
                isFailed,
                layout,
                holder.changeTabBarObserver)

            nameInput.setAdapter(suggestAdapter)

            // Assigning the listener replaces any earlier focus listener, and the text watcher
            // takes the place of the one from an earlier bind.
            nameInput.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
                onNameFocusChanged(
                    holder,
                    nameWather,
                    v,
                    hasFocus
                )
            }

            // Attached last and recorded in the tag, so the next bind's detachWatcher can remove
            // it.
            attachWatcher(nameInput, nameWather)
        }

        /**
         * Gaining focus sends publish(true) before the watcher hears of it; losing focus only
         * tells the watcher.
         */
        fun onNameFocusChanged(
            holder: LegalEntityViewHolder,
            nameWather: LegalEntityTextWatcher,
            v: View,
            hasFocus: Boolean
        ) {
            if (hasFocus) {
                holder.changeTabBarObserver.publish(true)
                nameWather.onFocusGained()
            } else {
                nameWather.onFocusLost()
            }
        }

        /**
         * Only the watcher stored in the tag is removed, so one added without attachWatcher stays
         * on the view; the tag is cleared whether or not one was found.
         */
        private fun detachWatcher(view: android.widget.TextView) {
            (view.tag as? TextWatcher)?.let { view.removeTextChangedListener(it) }
            view.tag = null
        }

        /**
         * Each view tracks at most one watcher through its tag; attaching twice without detaching
         * leaves the first active but no longer tracked.
         */
        private fun attachWatcher(view: android.widget.TextView, watcher: TextWatcher) {
            view.addTextChangedListener(watcher)
            view.tag = watcher
        }
    }
}
