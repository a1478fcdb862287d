package app.dashboard

/**
 * Keeps the dashboard presenter that is running (it binds itself when made), for the parts of the
 * main screen that reach the dashboard without its screen.
 */
class DashboardPresenterProvider {

    var presenter: DashboardPresenter? = null
        private set

    fun bind(presenter: DashboardPresenter) {
        this.presenter = presenter
    }
}
