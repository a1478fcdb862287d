package app.card.presenter2

import android.os.Bundle
import android.view.View
import app.header.HeaderProvider
import app.mvp.BasePresenter
import app.restrictions.AccountRestrictions
import app.view.BaseView2

/**
 * Presenter contract for a card section, adding header, title, access checks and state restoring
 * to BasePresenter.
 */
interface CardSectionView<T : BaseView2> : BasePresenter<T> {
    fun setTabIndicator(view: View, colorId: Int)

    fun showTitle(moduleId: String)

    fun getCardSettings(): AccountRestrictions

    fun isSectionVisible(): Boolean

    fun isAccessAllowed(): Boolean

    fun isAmoChatsEnabled(): Boolean

    fun getHeaderProvider(): HeaderProvider

    fun restoreState(bundle: Bundle)
}
