package caltarex.superlogdetail

import caltarex.filterview.FilterView
import com.zalravo.prototype.presentation.modules.superlog.detail.presentation.viewmodel.SuperLogDetailViewModel
import com.zalravo.prototype.presentation.modules.superlog.list.presentation.viewmodel.SuperLogListViewModel

/**
 * The events list screen: the events of the list model with its filters, and the events that come
 * in while it is shown.
 */
interface SuperLogDetailView : FilterView<SuperLogListViewModel> {
    /** The model's filters or list changed; shows them again. */
    fun refresh()

    /** A new event was put at the top of the model's list. */
    fun addDetail(detail: SuperLogDetailViewModel)
}
