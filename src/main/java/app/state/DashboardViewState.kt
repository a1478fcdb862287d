package app.state

import app.viewstate.BaseViewState
import app.viewstate.ViewStateStorage
import caltarex.dashboard.view.DashboardView
import com.zalravo.prototype.presentation.modules.dashboard.model.DashboardModel

/**
 * What the dashboard screen shows, kept while its view is away and replayed onto the next one.
 */
class DashboardViewState(storage: ViewStateStorage) : BaseViewState<DashboardModel, DashboardView>(storage)
