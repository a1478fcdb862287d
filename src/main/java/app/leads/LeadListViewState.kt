package app.leads

import app.view.BaseView
import com.zalravo.prototype.presentation.models.lead.LeadListModelWithFilters

/**
 * The view of a list of leads, as its presenter drives it: loading, the list model, content or
 * an error.
 */
interface LeadListViewState : BaseView<LeadListModelWithFilters>
