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
}
