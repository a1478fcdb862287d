package app.filtermapper

import app.filtering.multiselect.DashboardItem
import app.filters.DashboardFiltersEntity

/**
 * Ticks the rows of the dashboard's users filter as the saved filter has them: the first row
 * ("all") for users filter type 0, the second ("my") for type 1, else the rows whose ids are in
 * the saved id list.
 */
class DashboardSelFilterModelMapper {

    fun mapMultiSelectGroups(entity: DashboardFiltersEntity?, groups: List<DashboardItem>): List<DashboardItem> {
        if (entity == null) return groups
        groups.forEachIndexed { index, item ->
            item.isSelected = when (entity.usersFilterType) {
                0 -> index == 0
                1 -> index == 1
                else -> entity.userIds.getOrNull(2)?.contains(item.id) == true
            }
        }
        return groups
    }
}
