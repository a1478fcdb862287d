/*
 * Presents one superlog entry. The model comes from the use case at construction, or a new one
 * when absent, and is marked prepared. It is then handed to each non-null view that attaches,
 * which is switched to its content state.
 */
package caltarex.superlog

import app.list.presentation.BasePresenter
import app.navigation.BaseRouter
import app.events.SuperLogEventsUseCase
import app.superlogdetail.SuperLogDetailView
import com.zalravo.prototype.presentation.modules.superlog.detail.presentation.viewmodel.SuperLogDetailViewModel

class SuperLogDetailPresenter(private val router: BaseRouter, private val repository: SuperLogEventsUseCase) : BasePresenter<SuperLogDetailView, SuperLogDetailViewModel>(), SuperLogDetailContract {

    init {
        // An empty SuperLogDetailViewModel stands in when the use case has no current model, so
        // data is set before any view attaches.
        data = repository.currentModel ?: SuperLogDetailViewModel()
        data.setPrepared(true)
    }

    override fun getRouter(): BaseRouter {
        return router
    }

    override fun attachView(view: SuperLogDetailView?) {
        super.attachView(view)
        // A null view is still passed to super, but nothing is shown.
        if (view != null) {
            view.setData(data)
            view.showContent()
        }
    }

}
