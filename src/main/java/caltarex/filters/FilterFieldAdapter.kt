package caltarex.filters

import android.view.View

import app.callback.BooleanCallback
import app.common.ValuePair
import app.filtering.value.FilterValue
import app.filtering.single.SortedFilterField
import app.filtering.single.SortedFilterValue
import app.filtermodel.Filter
import app.filtermodel.FilterField
import app.filters.FiltersContainer
import app.listeners.FilterValueListener
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import common.listeners.FilterCloseListener

/**
 * The filter panel's adapter: shows the rows built for a filters container (presets, fields), hands
 * the rows' value requests and changes on to the screen's FilterValueListener, and on confirm or
 * cancel keeps or brings back the fields' values and tells the screen.
 */
class FilterFieldAdapter(items: MutableList<IFlexible<*>>) : FlexibleAdapter<IFlexible<*>>(items) {

    fun interface OnFiltersChangedListener {
        fun onFiltersChanged(filtersContainer: FiltersContainer)
    }

    fun interface OnFilterClickListener {
        fun onFilterClick(filter: Filter, position: Int)
    }

    var filtersContainer: FiltersContainer? = null
        private set
    private var filterItems: List<IFlexible<*>> = ArrayList()
    private var hidePresets = false

    private var filterValueListener: FilterValueListener? = null
    private var onFiltersChangedListener: OnFiltersChangedListener? = null
    private var onActionClickListener: View.OnClickListener? = null
    private var onHideClickListener: View.OnClickListener? = null
    private var onPresetClickListener: OnFilterClickListener? = null
    private var onDrawerItemClickListener: OnFilterClickListener? = null
    private var onCloseListener: FilterCloseListener? = null
    private var onFilterResetListener: View.OnClickListener? = null
    private var onPipelineChangedListener: ((SortedFilterField) -> Unit)? = null
    private val clearFocusActions = ArrayList<() -> Unit>()

    /** Shows the rows of the container; preset rows are left out while presets are hidden. */
    fun setFilters(filtersContainer: FiltersContainer?, items: List<IFlexible<*>>?) {
        this.filtersContainer = filtersContainer
        this.filterItems = items ?: ArrayList()
        clearFocusActions.clear()
        // Each field keeps the value it has now, which a cancel brings back.
        filtersContainer?.filterFields?.forEach { it.saveState() }
        updateDataSet(shownItems())
    }

    fun setHidePresets(hidePresets: Boolean) {
        if (this.hidePresets == hidePresets) return
        this.hidePresets = hidePresets
        updateDataSet(shownItems())
    }

    private fun shownItems(): MutableList<IFlexible<*>> {
        return filterItems.filter { !hidePresets || it !is PresetFilterItem }.toMutableList()
    }

    fun setFilterValueListener(listener: FilterValueListener?) {
        this.filterValueListener = listener
    }

    fun setOnFiltersChangedListener(listener: OnFiltersChangedListener?) {
        this.onFiltersChangedListener = listener
    }

    fun setOnActionClickListener(listener: View.OnClickListener?) {
        this.onActionClickListener = listener
    }

    fun setOnHideClickListener(listener: View.OnClickListener?) {
        this.onHideClickListener = listener
    }

    fun setOnPresetClickListener(listener: OnFilterClickListener?) {
        this.onPresetClickListener = listener
    }

    fun setOnDrawerItemClickListener(listener: OnFilterClickListener?) {
        this.onDrawerItemClickListener = listener
    }

    fun setOnFilterResetListener(listener: View.OnClickListener?) {
        this.onFilterResetListener = listener
    }

    /** Told the sort chosen in the panel. */
    fun setOnPipelineChangedListener(listener: ((SortedFilterField) -> Unit)?) {
        this.onPipelineChangedListener = listener
    }

    fun setOnCloseListener(listener: FilterCloseListener?) {
        this.onCloseListener = listener
    }

    /** Where a two-part value (a range) chosen in a row goes. */
    var onValueSelectedListener: OnValueSelectedListener? = null

    fun interface OnValueSelectedListener {
        fun onValueSelected(value: FilterValue<ValuePair<String, String>>)
    }

    /** A row asks for the values it offers (tags, segments, pipelines); the screen loads them. */
    fun <T> notifyResult(filterField: FilterField<*>?, callBack: BooleanCallback<T>?) {
        filterValueListener?.notifyResult(filterField, callBack)
    }

    /** A row's field got a new value: it goes into the user's own filter. */
    fun onFilterChanged(filterField: FilterField<*>?) {
        if (filterField != null && filtersContainer?.customFilter != null) {
            filtersContainer?.updateField(filterField)
        }
        filterValueListener?.onFilterChanged(filterField)
    }

    /** A preset was picked: it becomes the applied filter. */
    fun onPresetClicked(preset: Filter, position: Int) {
        val container = filtersContainer
        if (container != null) {
            container.setCurrentFilter(preset)
            notifyDataSetChanged()
        }
        onPresetClickListener?.onFilterClick(preset, position)
        if (container != null) {
            onFiltersChangedListener?.onFiltersChanged(container)
        }
    }

    /** A pipeline row of the drawer was picked. */
    fun onPipelineClicked(pipeline: Filter, position: Int) {
        onDrawerItemClickListener?.onFilterClick(pipeline, position)
    }

    /** Lets a row with a text input drop its focus (which commits the typed text) before the panel closes. */
    fun addClearFocusAction(action: () -> Unit) {
        clearFocusActions.add(action)
    }

    fun onSearchQueryEntered() {
        clearFocus()
    }

    private fun clearFocus() {
        ArrayList(clearFocusActions).forEach { it() }
    }

    /** No preset is shown as picked until one is picked again. */
    fun resetSelection() {
        filtersContainer?.presets?.forEach { it.isSelected = false }
        notifyDataSetChanged()
    }

    /** Confirm: the fields keep their values, the screen applies them and the panel hides. */
    fun getConfirmClickListener(): View.OnClickListener {
        return View.OnClickListener { view ->
            clearFocus()
            val container = filtersContainer
            if (container != null) {
                container.filterFields.forEach { it.saveState() }
                onFiltersChangedListener?.onFiltersChanged(container)
            }
            onActionClickListener?.onClick(view)
            onHideClickListener?.onClick(view)
        }
    }

    /** Cancel: the fields get back the values they had when the panel opened, and the panel hides. */
    fun getCancelClickListener(): View.OnClickListener {
        return View.OnClickListener { view ->
            clearFocus()
            val container = filtersContainer
            if (container != null) {
                container.filterFields.forEach { it.restoreState() }
                notifyDataSetChanged()
            }
            onCloseListener?.onClose(container?.currentFilter)
            onHideClickListener?.onClick(view)
        }
    }

    /** Reset: the fields go back to their defaults, the rows show them, and the screen is told. */
    fun getResetClickListener(): View.OnClickListener {
        return View.OnClickListener { view ->
            clearFocus()
            filtersContainer?.clearFilters()
            notifyDataSetChanged()
            onFilterResetListener?.onClick(view)
        }
    }

    /** Drops the screen's listeners when its view goes away. */
    fun release() {
        filterValueListener = null
        onFiltersChangedListener = null
        onActionClickListener = null
        onHideClickListener = null
        onPresetClickListener = null
        onDrawerItemClickListener = null
        onCloseListener = null
        onFilterResetListener = null
        onPipelineChangedListener = null
        clearFocusActions.clear()
    }

    /** A sort option row was picked: the sort field that offers it takes it, and the screen is told. */
    fun selectSortedValue(value: SortedFilterValue?) {
        val field = filtersContainer?.filterFields?.filterIsInstance<SortedFilterField>()
            ?.firstOrNull { it.values.contains(value) } ?: return
        field.value = value
        onFilterChanged(field)
        onPipelineChangedListener?.invoke(field)
    }
}
