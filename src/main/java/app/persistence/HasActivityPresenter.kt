package app.persistence

import app.mvp.LeadActivityPresenter
import app.mvp.PresenterProvider

/**
 * A screen whose presenter hands out the screen's data, which the panels it holds follow.
 */
interface HasActivityPresenter<P : LeadActivityPresenter<*, *>> : PresenterProvider<P>
