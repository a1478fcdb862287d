package caltarex.filters

import app.chat.icons.ResourceUtils
import app.filtering.date.ModelUpdate
import app.filtering.multiselect.AvailableValueFilter
import app.filtering.multiselect.MultiSelectFilter
import app.filtering.multiselect.PipelineMultiSelect
import app.filtering.multiselect.ValueFilter
import app.features.FeatureFlags
import app.filtermodel.FilterField
import app.filters.FiltersContainer
import app.taskperiod.TaskPeriodFilter
import app.values.SelectableValueItem
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import com.zalravo.prototype.presentation.adapter.lead.flexible.filter.ExpandableLeadPropertiesItem
import com.obviren.mobile.R
import javax.inject.Inject

/**
 * Builds the rows of a list's filter panel from its filters container: a group of the presets and
 * a group of the fields, each field as the row that edits its kind of value (period, managers,
 * statuses, tags, task statuses and types). The presets group starts expanded.
 */
class FilterItemsBuilder @Inject constructor() : FeatureFlags() {

    fun build(filtersContainer: FiltersContainer?): List<AbstractFlexibleItem<*>> {
        val items = ArrayList<AbstractFlexibleItem<*>>()
        if (filtersContainer == null) {
            return items
        }
        if (filtersContainer.presets.isNotEmpty()) {
            val presets = ExpandableLeadPropertiesItem(ResourceUtils.getString(R.string.filter_presets))
            filtersContainer.presets.forEach { presets.addChild(PresetFilterItem(it)) }
            presets.isExpanded = true
            items.add(presets)
        }
        val fields = ExpandableLeadPropertiesItem(ResourceUtils.getString(R.string.filter_fields))
        filtersContainer.filterFields.forEach { field -> buildItem(field)?.let { fields.addChild(it) } }
        if (fields.children.isNotEmpty()) {
            items.add(fields)
        }
        return items
    }

    /** The row of one field; null for a kind of field the panel has no row for. */
    fun buildItem(field: FilterField<*>): AbstractFlexibleItem<*>? {
        return when (field) {
            is ModelUpdate -> DateCreateFilterItem(field)
            is TaskPeriodFilter -> TaskFilterItem(field)
            is PipelineMultiSelect -> StatusesFilterItem(field)
            is MultiSelectFilter -> ManagersFilterItem(field)
            is AvailableValueFilter -> TagsFilterItem(field)
            is ValueFilter<*> -> TaskStatusesFilterItem(field as ValueFilter<SelectableValueItem>)
            else -> null
        }
    }
}
