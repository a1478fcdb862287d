package app.dashboard

import android.graphics.drawable.Drawable
import app.filtering.multiselect.DashboardItem
import app.filtering.value.FilterValue
import com.zalravo.prototype.presentation.modules.dashboard.model.DashboardModel
import java.io.File

/**
 * What the dashboard screen asks of its presenter: the calls DashboardFragment makes through its
 * component and the ones DashboardViewDelegate passes straight through.
 */
interface DashboardPresenter {

    fun loadData()

    fun retry()

    fun showLoading()

    fun selectTab(position: Int)

    fun selectItem(itemId: Int?)

    fun scrollToPosition(position: Int)

    fun setModels(models: List<DashboardItem>)

    fun clearCache()

    fun refreshList()

    fun refreshCounters()

    fun requestRefresh()

    fun applyFilter(filterValue: FilterValue<*>)

    fun resetFilters()

    /** Stores the dashboard's theme image for the model under the given files directory. */
    fun saveModelImage(dashboardModel: DashboardModel, filesDirectory: File, drawable: Drawable)
}
