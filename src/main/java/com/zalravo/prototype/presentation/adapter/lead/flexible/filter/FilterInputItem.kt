/*
 * A list item that edits one text or number filter. The FlexibleAdapter shows it, and the item
 * passes value changes back to that adapter. The item keeps the adapter only between bind and
 * unbind and forwards onFilterChanged and notifyResult to it. The nested holder fills in the name
 * and text and swaps its text watcher on each rebind. It commits the text when Done is pressed or
 * focus is lost. Its close button cancels the filter. Equality is based on the wrapped filter.
 */
package com.zalravo.prototype.presentation.adapter.lead.flexible.filter

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import app.callback.BooleanCallback
import app.filtermodel.FilterField
import app.filtering.Filter
import app.listeners.FilterValueListener
import caltarex.filters.FilterFieldAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import app.chat.icons.KeyboardUtils
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

import butterknife.BindView
import butterknife.ButterKnife

import com.zalravo.prototype.presentation.view.customviews.EditText
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.obviren.mobile.R

class FilterInputItem(private val filter: Filter) :
    AbstractFlexibleItem<FilterInputItem.FilterEditTextViewHolder>(),
    FilterValueListener {
    private var adapter: FilterFieldAdapter? = null

    override fun bindViewHolder(
        flexibleAdapter: FlexibleAdapter<IFlexible<*>>,
        filterEditTextViewHolder: FilterEditTextViewHolder,
        position: Int,
        payloads: List<*>
    ) {
        // The adapter is kept only while the item is bound. onFilterChanged and notifyResult do
        // nothing while it is null.
        val filterFieldAdapter = flexibleAdapter as FilterFieldAdapter?
        this.adapter = filterFieldAdapter
        // The adapter can clear this field's focus. The focus listener in the holder then commits
        // any non-blank text, so an external clear-focus also saves the typed value.
        filterFieldAdapter?.addClearFocusAction { filterEditTextViewHolder.editText.clearFocus() }
        filterEditTextViewHolder.bind(this.filter, this)
    }

    override fun unbindViewHolder(
        flexibleAdapter: FlexibleAdapter<out IFlexible<*>>?,
        filterEditTextViewHolder: FilterEditTextViewHolder?,
        position: Int
    ) {
        this.adapter = null
        super.unbindViewHolder(flexibleAdapter, filterEditTextViewHolder, position)
    }

    override fun onFilterChanged(filterField: FilterField<*>) {
        this.adapter?.onFilterChanged(filterField)
    }

    override fun getLayoutRes(): Int {
        return R.layout.filter_input_item
    }

    override fun <T> notifyResult(filterField: FilterField<*>, callBack: BooleanCallback<T>) {
        this.adapter?.notifyResult(filterField, callBack)
    }

    /**
     * Two items count as equal when they wrap equal filters. hashCode uses the same filter, which
     * keeps the two consistent for hashed collections and the adapter's item lookup.
     */
    override fun equals(other: Any?): Boolean = other is FilterInputItem && other.filter == filter

    override fun hashCode(): Int = filter.hashCode()

    override fun createViewHolder(
        view: View,
        flexibleAdapter: FlexibleAdapter<IFlexible<*>>
    ): FilterEditTextViewHolder {
        return FilterEditTextViewHolder(view)
    }

    class FilterEditTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.filter_name)
        lateinit var filterName: TextView

        @BindView(R.id.input)
        lateinit var editText: EditText

        @BindView(R.id.close)
        lateinit var closeButton: AppCompatImageView

        /**
         * The watcher is kept so that a rebind of this recycled holder removes the previous
         * watcher before adding a new one, and listeners do not stack.
         */
        private var textWatcher: TextWatcher? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        /**
         * Blank text is ignored. For example, "  " leaves filter.value unchanged and sends no
         * callback. Clearing a filter is done only through the close button.
         */
        private fun applyFilterValue(filter: Filter, filterValueListener: FilterValueListener) {
            val text = this.editText.text.toString()
            if (text.isNotBlank()) {
                filter.value = text
                filterValueListener.onFilterChanged(filter)
            }
        }

        fun bind(filter: Filter, filterValueListener: FilterValueListener) {
            val value = filter.value
            this.filterName.setText(filter.name())
            this.editText.setText(value)
            // 2 = number input, 1 = text input
            this.editText.setInputType(if (filter.onlyDigits) 2 else 1)
            this.itemView.setOnClickListener {
                editText.requestFocus()
                KeyboardUtils.showKeyboardAfter(editText, 0)
                // The cursor moves to the end of the existing text. The !! assumes the field's
                // text is never null.
                editText.setSelection(editText.text!!.length)
            }
            this.textWatcher?.let { this.editText.removeTextChangedListener(it) }
            // The watcher shows the close button only while the text is not blank, so whitespace
            // alone keeps it hidden.
            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    if (s.isNotBlank()) {
                        this@FilterEditTextViewHolder.closeButton.setVisibility(View.VISIBLE)
                    } else {
                        this@FilterEditTextViewHolder.closeButton.setVisibility(View.GONE)
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            }
            this.editText.addTextChangedListener(watcher)
            this.textWatcher = watcher
            this.editText.setOnEditorActionListener { view, actionId, _ ->
                // 6 = EditorInfo.IME_ACTION_DONE
                if (actionId == 6) {
                    KeyboardUtils.hideKeyboardFromView(view, 0)
                    view.clearFocus()
                    applyFilterValue(filter, filterValueListener)
                    true
                } else {
                    false
                }
            }
            // Losing focus commits the text. This covers tapping elsewhere as well as the
            // adapter's clear-focus action.
            this.editText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    applyFilterValue(filter, filterValueListener)
                }
            }
            // Focus is cleared while the old text is still present, then the text is emptied and
            // the button hidden. filter.cancel() runs last, followed by onFilterChanged, so the
            // listener finishes with the cancelled filter.
            this.closeButton.setOnClickListener {
                editText.clearFocus()
                editText.text = null
                closeButton.setVisibility(View.GONE)
                filter.cancel()
                filterValueListener.onFilterChanged(filter)
            }
        }
    }
}
