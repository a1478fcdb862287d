package app.dashboard

/**
 * Keeps the dashboard presenter that is running (it binds itself when made).
 */
class DashboardPresenterProvider {

    private var presenter: DashboardPresenter? = null

    fun bind(presenter: DashboardPresenter) {
        this.presenter = presenter
    }
}
