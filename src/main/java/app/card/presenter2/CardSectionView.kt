package app.card.presenter2

import android.os.Bundle
import android.view.View
import app.timer.TimerPresenter as HeaderProvider
import app.presenter.BasePresenter2
import app.restrictions.AccountRestrictions
import app.view.BaseView2

/**
 * Presenter contract for a card section, adding header, title, access checks and state restoring
 * to BasePresenter2.
 */
interface CardSectionView<T : BaseView2> : BasePresenter2<T> {
    fun setTabIndicator(view: View, colorId: Int)

    fun showTitle(moduleId: String)

    val cardSettings: AccountRestrictions

    val isSectionVisible: Boolean

    val isAccessAllowed: Boolean

    val isAmoChatsEnabled: Boolean

    val headerProvider: HeaderProvider

    override fun restoreState(bundle: Bundle?)
}
