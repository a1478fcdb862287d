package app.base

import app.mvp.LeadActivityPresenter

/**
 * A view that binds itself to the lead screen's presenter to show one item's state.
 *
 * @param T the state the bound item shows
 */
interface ItemBindingView<T> {
    fun bindItem(presenter: LeadActivityPresenter<*, *>)
}
