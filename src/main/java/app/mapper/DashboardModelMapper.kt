package app.mapper

import app.chat.icons.AccountCurrentHelper
import app.chat.icons.ResourceUtils
import app.dashboard.filters.DashboardRequest
import app.filtering.multiselect.DashboardItem
import app.dashboards.DashboardEntity
import app.listeners.ModelActionListener
import app.listeners.ModelClickListener
import app.widgets.DashboardWidgetGroup
import com.obviren.mobile.R
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.presentation.modules.dashboard.model.DashboardModel
import dashboard.model.DashboardInfo
import dashboard.model.DashboardWidget

/**
 * Turns the server's dashboard into the screen's rows: one widget group per widget, of the
 * widget's kind (TYPE_COUNTER, TYPE_CHART or TYPE_LIST by its format), whose item is the widget
 * (its id) with the values the server gave for it; and the rows of its users filter: "all", the
 * signed-in user ("my"), then the account's other users, ticked as the saved filter has them.
 */
class DashboardModelMapper(
    private val accountCurrentHelper: AccountCurrentHelper,
    private val preferences: SharedPreferencesHelper
) {

    fun map(
        model: DashboardModel,
        entity: DashboardEntity,
        actionListener: ModelActionListener,
        clickListener: ModelClickListener
    ): DashboardModel {
        model.dashboardEntity = entity
        model.widgetsModels = entity.widgets.map { group(it, entity.widgetsData[it.name]) }
        if (model.multiSelectGroups.isEmpty()) {
            model.multiSelectGroups = usersRows(model.dashboardFiltersEntity?.usersFilterType ?: 0)
        }
        return model
    }

    private fun usersRows(usersFilterType: Int): MutableList<DashboardItem> {
        val users = accountCurrentHelper.cache?.usualUsers?.values ?: return mutableListOf()
        val me = preferences.currentUserId.toString()
        val rows = mutableListOf(DashboardItem(0, ResourceUtils.getString(R.string.all), "all"))
        users.filter { it.id == me }.forEach { rows.add(DashboardItem(0, it.name, it.id)) }
        users.filter { it.id != me }.forEach { rows.add(DashboardItem(0, it.name, it.id)) }
        rows.getOrNull(if (usersFilterType == 1) 1 else 0)?.isSelected = true
        return rows
    }

    /** The widgets' items take the values the entity now holds. */
    fun updateWidgets(model: DashboardModel, entity: DashboardEntity) {
        model.dashboardEntity = entity
        model.widgetsModels.filterIsInstance<DashboardWidgetGroup>().forEach { group ->
            group.items.forEach { item -> item.setData(entity.widgetsData[item.id]) }
        }
    }

    /** The items with the given ids take the values the entity now holds. */
    fun mergeItems(
        entity: DashboardEntity,
        model: DashboardModel,
        ids: List<String>,
        row: Int,
        clickListener: ModelClickListener
    ): DashboardModel {
        model.dashboardEntity = entity
        model.widgetsModels.filterIsInstance<DashboardWidgetGroup>().forEach { group ->
            group.items.filter { it.id in ids }.forEach { item -> item.setData(entity.widgetsData[item.id]) }
        }
        return model
    }

    private fun group(widget: DashboardWidget, info: DashboardInfo?): DashboardWidgetGroup {
        val item = DashboardRequest<DashboardInfo>()
        item.id = widget.name
        item.entity = info ?: DashboardInfo().also { it.title = widget.subtitle }
        item.loaded = info != null
        item.dateFrom = info?.dateFrom
        item.dateTo = info?.dateTo
        val group = DashboardWidgetGroup()
        group.type = when (widget.format) {
            "chart" -> TYPE_CHART
            "list" -> TYPE_LIST
            else -> TYPE_COUNTER
        }
        group.items.add(item)
        return group
    }

    companion object {
        const val TYPE_COUNTER = 1
        const val TYPE_CHART = 2
        const val TYPE_LIST = 3
    }
}
