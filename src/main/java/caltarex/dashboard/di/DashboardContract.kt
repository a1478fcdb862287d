/*
 * Lets the dashboard view be typed as a PresenterView of DashboardPresenter.
 */
package caltarex.dashboard.di

import app.mvp.PresenterView
import app.dashboard.DashboardPresenter

interface DashboardContract : PresenterView<DashboardPresenter>
