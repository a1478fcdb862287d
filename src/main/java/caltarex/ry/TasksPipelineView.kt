package caltarex.ry

import app.filters.FiltersContainer
import app.view.BaseView
import caltarex.fieldmodel.NamedColorItem
import caltarex.fieldmodel.SectionState
import com.zalravo.prototype.presentation.modules.leads.due.model.DueFlexibleItemViewModel
import com.zalravo.prototype.presentation.modules.task.pipeline.model.TasksPipelineViewModel

/**
 * The tasks pipeline screen as its presenter drives it: the board of due periods, the search and
 * filter panel, the multi-edit panel.
 */
interface TasksPipelineView : BaseView<TasksPipelineViewModel> {

    fun setFilters(filtersContainer: FiltersContainer)

    fun updateFilters()

    fun updateContent()

    fun updateColumn(column: Int)

    fun scrollToColumn(column: Int, smooth: Boolean)

    fun notifyItemChanged(position: Int)

    fun remove(position: Int)

    fun clear()

    fun showPipelineChangeDialog(viewModel: SectionState<NamedColorItem>, position: Int, model: DueFlexibleItemViewModel)

    fun updateSelectionCount()

    fun setSearchLoading(isLoading: Boolean)

    fun setClearButtonVisible(text: String)

    fun hideFilter()

    fun showFilter()

    fun focusSearch()

    fun setSearchEnabled(enabled: Boolean)

    fun setStateDefault(stateDefault: Boolean)

    fun showMultiEdit()

    fun hideMultiEdit()

    /** Runs a navigation once the screen has its activity. */
    fun navigate(navigationUnitToCall: () -> Unit)

    /** Called once the board shows; nothing more to do by default. */
    fun onContentShown() {}

    /** Called once the search has the focus: the filter panel shows. */
    fun onSearchFocused() = showFilter()

    /** The board's columns are not draggable (its adapter's isDragEnabled is off), so a drag does nothing. */
    fun startItemDrag(dragItem: Any, column: Int, row: Int) {}

    fun endItemDrag(dragItem: Any, column: Int, row: Int) {}

    /** The board settled on a column; the presenter learns of it from the section taps. */
    fun selectColumn(column: Int) {}
}
