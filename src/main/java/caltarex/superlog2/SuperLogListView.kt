/*
 * Declares the list operations that SuperLogListPresenter implements: removing a filter field,
 * exposing the statistic stream, and storing a chosen detail model before navigating back.
 */
package caltarex.superlog2

import app.filtermodel.FilterField
import app.presenters.BasePresenterView
import app.navigation.BaseRouter
import caltarex.superlogdetail.SuperLogDetailView
import com.zalravo.prototype.presentation.modules.superlog.detail.presentation.viewmodel.SuperLogDetailViewModel

interface SuperLogListView : BasePresenterView<BaseRouter, SuperLogDetailView> {
    fun removeFilterField(filterField: FilterField<*>)
    fun observeStatistic(): caltarex.zi0.e<Long>
    fun unlinkModel(model: SuperLogDetailViewModel)
}
