package app.superlogdetail

import app.view.BaseView
import com.zalravo.prototype.presentation.modules.superlog.detail.presentation.viewmodel.SuperLogDetailViewModel

/**
 * The event-log detail screen: shows the one event (SuperLogDetailViewModel) its presenter takes
 * from SuperLogEventsUseCase.currentModel.
 */
interface SuperLogDetailView : BaseView<SuperLogDetailViewModel>
