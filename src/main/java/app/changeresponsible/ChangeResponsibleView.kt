package app.changeresponsible

import app.view.BaseView

/**
 * The change-responsible dialog: shows the users to choose from and closes once one is chosen.
 */
interface ChangeResponsibleView : BaseView<ResponsibleUsersModel> {
    fun finish()
}
