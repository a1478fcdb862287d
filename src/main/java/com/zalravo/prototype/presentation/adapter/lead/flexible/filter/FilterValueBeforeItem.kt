/*
 * Renders one filter row of a FilterFieldAdapter list, either as a free-text input or as a
 * tappable summary of multi-select choices, and feeds edits back into its Filter. The item binds
 * its Filter into the view holder and passes itself as the FilterValueListener. Text commits, the
 * clear button and the multi-select dialog therefore all report through onFilterChanged or
 * notifyResult. Those calls forward to the adapter captured in bindViewHolder and dropped in
 * unbindViewHolder, so they reach the adapter only while the row is bound. The holder replaces its
 * listeners on each bind because recycled views keep the listeners of earlier filters.
 */
package com.zalravo.prototype.presentation.adapter.lead.flexible.filter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.zalravo.prototype.presentation.adapter.filter.MultiSelectGroupFilterAdapterWithColor
import com.zalravo.prototype.presentation.view.customviews.EditText
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.zalravo.prototype.presentation.view.view.filter.fields.multiselect.group.Filter
import app.filtering.multiselect.DashboardItem as MultiSelectGroup
import com.obviren.mobile.R
import eu.davidea.flexibleadapter.FlexibleAdapter as ListItemAdapter
import app.callback.BooleanCallback
import androidx.core.content.ContextCompat as ColorCompat
import app.filtering.dialog.MultiSelectDialogBuilder
import app.filtermodel.FilterField
import caltarex.filters.FilterFieldAdapter
import common.items.BaseListItem
import app.listeners.FilterValueListener
import eu.davidea.flexibleadapter.items.IFlexible as ListItem
import app.chat.icons.KeyboardUtils

class FilterValueBeforeItem(val filter: Filter) :
    BaseListItem<FilterValueBeforeItem.FilterValueBeforeViewHolder>(), FilterValueListener {

    /**
     * Set on bind and cleared on unbind; every forward below uses ?. so callbacks arriving while
     * the row is unbound, such as a delayed focus commit, are dropped.
     */
    private var adapter: FilterFieldAdapter? = null

    /**
     * Only the nullness of field matters: non-null applies the pending changes of this item's own
     * filter and copies values into value, null discards them, and either way the adapter is told
     * so it can refresh.
     */
    override fun onFilterChanged(field: FilterField<*>?) {
        if (field != null) {
            this.filter.applyChanges()
            this.filter.value = this.filter.values

            adapter?.onFilterChanged(this.filter)
        } else {
            this.filter.clearChanges()
            adapter?.onFilterChanged(this.filter)
        }
    }

    override fun bindViewHolder(
        adapter: ListItemAdapter<ListItem<*>>,
        holder: FilterValueBeforeViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        // Requires the hosting adapter to be a FilterFieldAdapter; any other FlexibleAdapter makes
        // this cast throw ClassCastException.
        this.adapter = adapter as FilterFieldAdapter
        holder.bind(filter, this)
    }

    override fun unbindViewHolder(
        adapter: ListItemAdapter<out ListItem<*>>,
        holder: FilterValueBeforeViewHolder,
        position: Int
    ) {
        this.adapter = null
        super.unbindViewHolder(adapter, holder, position)
    }

    override fun getLayoutRes(): Int {
        return R.layout.filter_value_before_item
    }

    /**
     * Passes the result request straight to the adapter; while unbound nothing is called and this
     * method never invokes callBack itself.
     */
    override fun <T> notifyResult(filterField: FilterField<*>, callBack: BooleanCallback<T>) {
        adapter?.notifyResult(filterField, callBack)
    }

    override fun createViewHolder(
        view: View,
        adapter: ListItemAdapter<ListItem<*>>
    ): FilterValueBeforeViewHolder {
        return FilterValueBeforeViewHolder(view)
    }

    /******************************************** VIEW HOLDER  ******************************************************/


    class FilterValueBeforeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.input_container)
        lateinit var inputContainer: LinearLayout

        @BindView(R.id.choose_container)
        lateinit var chooseContainer: LinearLayout

        @BindView(R.id.filter_input_name)
        lateinit var filterInputName: TextView

        @BindView(R.id.input)
        lateinit var editText: EditText

        @BindView(R.id.close)
        lateinit var closeButton: AppCompatImageView

        @BindView(R.id.filter_name)
        lateinit var filterSelectName: TextView

        @BindView(R.id.filter_value)
        lateinit var filterSelectValue: TextView

        /**
         * Soft cap on the length of the summary of selected names built in bindSelectFilter.
         */
        val maxValudeLength = 50

        private var textWatcher: TextWatcher? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        fun bind(filter: Filter, listener: FilterValueListener) {
            // Type 0 is a free text filter, everything else is chosen from a list
            if (filter.type == 0) {
                bindTextFilter(filter, listener)
            } else {
                bindSelectFilter(filter, listener)
            }
        }

        fun bindTextFilter(filter: Filter, listener: FilterValueListener) {
            val textValue = filter.textValue

            chooseContainer.visibility = View.GONE
            inputContainer.visibility = View.VISIBLE

            filterInputName.text = filter.name()
            editText.setText(textValue)
            itemView.setOnClickListener {
                editText.requestFocus()
                KeyboardUtils.showKeyboardAfter(editText, 0)
            }

            // Removing the watcher from the previous bind keeps a recycled holder from stacking
            // one watcher per bind.
            textWatcher?.let { editText.removeTextChangedListener(it) }
            textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                // The close button is shown only while the field holds non-whitespace text.
                override fun afterTextChanged(s: Editable) {
                    if (!s.isBlank()) {
                        closeButton.visibility = View.VISIBLE
                    } else {
                        closeButton.visibility = View.GONE
                    }
                }
            }
            editText.addTextChangedListener(textWatcher)
            // Done hides the keyboard, clears focus and commits; clearing focus also fires the
            // focus listener below, which commits the same text again after its delay.
            editText.setOnEditorActionListener { view1, actionId, _ ->
                return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideKeyboardFromView(view1, 0)
                    view1.clearFocus()
                    commitTextValue(filter, listener)
                    true
                } else {
                    false
                }
            }
            editText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    // The text is read at focus loss, so the delayed commit uses that snapshot
                    // even if the field changes within the 250 ms; a blank value is never
                    // committed, so emptying the field keeps the old textValue until the close
                    // button is used.
                    val value = editText.text.toString()
                    v.postDelayed({
                        if (!value.isBlank()) {
                            filter.textValue = value
                            listener.onFilterChanged(filter)
                        }
                    }, 250)
                }
            }
            // The filter is passed as non-null, so onFilterChanged takes its apply branch,
            // not the clear branch.
            closeButton.setOnClickListener {
                // Reset runs before the listener so the adapter sees the cleared filter;
                // setText(null) then empties the field, which also triggers the watcher.
                filter.reset()
                listener.onFilterChanged(filter)
                this.editText.setText(null)
                closeButton.visibility = View.GONE
            }
        }

        fun bindSelectFilter(filter: Filter, listener: FilterValueListener) {
            inputContainer.visibility = View.GONE
            chooseContainer.visibility = View.VISIBLE

            filterSelectName.text = filter.name()

            // Show option name or values name
            val selectedValues = filter.value
            // The cast assumes a non-null filter.value is a Collection; a null or empty value
            // falls back to the default text.
            if (selectedValues != null && !(selectedValues as Collection<*>).isEmpty()) {
                val groups = selectedValues as List<MultiSelectGroup>
                var headersCount = 0
                var selectedCount = 0

                val builder = StringBuilder()
                groups.forEach {
                    // Entries with groupId -1 are group headers, counted but never listed. With 2
                    // headers and 5 options where A and B are selected, selectedCount is 2 of 5
                    // and the text becomes "A, B"; with all 5 selected, 5 == 7 - 2 and the default
                    // text is shown instead.
                    if (it.groupId() == -1) {
                        headersCount++
                    } else {
                        if (it.isSelected) {
                            selectedCount++
                            if (builder.length < maxValudeLength) {
                                if (builder.isNotEmpty()) {
                                    builder.append(", ")
                                }
                                builder.append(it.name)
                            }
                        }
                    }
                }

                // Nothing or everything selected: the default text is shown
                if (selectedCount == 0 || selectedCount == groups.size - headersCount) {
                    showDefaultValue(filter.defaultValue)
                } else {
                    val valueText = builder.toString()
                    showSelectedValues(valueText)
                }
            } else {
                showDefaultValue(filter.defaultValue)
            }
            itemView.setOnClickListener {
                // Disabling clicks stops a second tap from opening another dialog; the next bind's
                // setOnClickListener makes the view clickable again.
                itemView.isClickable = false
                filter.value = filter.value
                // The dialog gets the filter, an adapter over filter.values and this item as
                // listener, so its result comes back through onFilterChanged or notifyResult.
                val multiSelectDialog =
                    MultiSelectDialogBuilder.newInstance().setFilter(filter).setAdapter(
                        MultiSelectGroupFilterAdapterWithColor(filter.values))
                        .setListener(listener).setSearchable(filter.searchable)
                // Assumes the row's context is a FragmentActivity; any other context makes this
                // cast throw.
                multiSelectDialog.show(
                    (this.itemView.context as FragmentActivity).supportFragmentManager,
                    "42"
                )
            }
        }

        private fun commitTextValue(
            filter: Filter,
            listener: FilterValueListener
        ) {
            val value = this.editText.text.toString()
            if (!value.isBlank()) {
                filter.textValue = value
                listener.onFilterChanged(filter)
            }
        }

        /**
         * Selected names use textNoteContactColor and the default text uses textColorPrimary, so
         * the two states differ in colour as well as wording.
         */
        private fun showSelectedValues(value: String?) {
            filterSelectValue.setTextColor(
                ColorCompat.getColor(
                    this.itemView.context,
                    R.color.textNoteContactColor
                )
            )
            filterSelectValue.text = value
        }

        private fun showDefaultValue(defaultValue: String?) {
            filterSelectValue.setTextColor(
                ColorCompat.getColor(
                    this.itemView.context,
                    R.color.textColorPrimary
                )
            )
            filterSelectValue.text = defaultValue
        }
    }
}
