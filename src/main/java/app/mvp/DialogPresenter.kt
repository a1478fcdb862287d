package app.mvp

import app.presenter.BasePresenter2

/**
 * The presenter a multi-edit dialog hands to its host once it is ready
 * (AbsLceDialogFragment.OnPresenterReadyListener).
 */
typealias DialogPresenter = BasePresenter2<*>
