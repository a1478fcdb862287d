package caltarex.filterview

import app.view.BaseView

/**
 * Screen contract of a list with filters, showing a model of type M: the list, the filter panel
 * and the filter button.
 */
interface FilterView<M> : BaseView<M> {
    fun setFilterEnabled(enabled: Boolean)

    fun showFilterPanel(model: M)

    fun hideFilterPanel()

    /** Shows the filters the model holds (the search tag). */
    fun bindFilters(model: M)

    fun updateFilters(model: M)

    /** A page was appended to the model's list. */
    fun notifyItemsAdded(model: M)

    /**
     * The list screen's own names for what it shows (AbsLceListRefreshFragment): the model's
     * filters, the search tag, the search's progress, the filter panel, an appended page and a
     * reset of the filters.
     */
    fun applyFilters(model: M)

    fun refreshFilterTag()

    fun setSearchLoading(show: Boolean)

    fun showFilterDialog(model: M)

    fun hideFilterDialog()

    fun appendPage(model: M)

    fun onFilterReset(model: M)
}
